/*
 * Holds a reversed copy of the saved searches and binds each query into a row. The adapter never
 * removes a row by itself: the delete icon only calls onRemove, and the owner must call
 * removeSearchItem to drop the entry. Both callbacks are optional, and until they are set the taps
 * do nothing.
 */
package com.zaldedex.trttelevizyon.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.zaldedex.trttelevizyon.R
import com.zaldedex.trttelevizyon.databinding.ItemOldSearchBinding
import com.zaldedex.trttelevizyon.utils.SearchSharedModel

/**
 * The search history, newest first. A row tap hands its query to the ClickSearchItemListener; the
 * delete icon hands the entry to the remove callback.
 */
class OldSearchListAdapter(val activity: FragmentActivity) : RecyclerView.Adapter<OldSearchListAdapter.ViewHolder>() {

    interface ClickSearchItemListener {
        fun onClickItem(key: String)
    }

    private val searches: MutableList<SearchSharedModel> = mutableListOf()
    private var listener: ClickSearchItemListener? = null
    private var onRemove: ((SearchSharedModel) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.item_old_search, parent, false))

    override fun getItemCount(): Int = searches.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = searches[position]
        holder.binding.title = item.searchQuery
        holder.binding.txtOldSearchTitle.text = item.searchQuery
        // Rows whose query is null ignore taps.
        holder.binding.root.setOnClickListener { item.searchQuery?.let { listener?.onClickItem(it) } }
        holder.binding.deleteSearchIcon.setOnClickListener { onRemove?.invoke(item) }
    }

    fun setListener(listener: ClickSearchItemListener) {
        this.listener = listener
    }

    fun setOnRemoveListener(onRemove: (SearchSharedModel) -> Unit) {
        this.onRemove = onRemove
    }

    fun removeSearchItem(item: SearchSharedModel) {
        // Finds the entry by equality. An entry that is not in the list is ignored; otherwise only
        // that row is animated out.
        val index = searches.indexOf(item)
        if (index >= 0) {
            searches.removeAt(index)
            notifyItemRemoved(index)
        }
    }

    fun setSearchList(list: List<SearchSharedModel>) {
        searches.clear()
        // reversed() makes a new list, so the caller's list keeps its order. If it holds oldest
        // first, [a, b, c] shows as c, b, a.
        searches.addAll(list.reversed())
        notifyDataSetChanged()
    }

    class ViewHolder(val binding: ItemOldSearchBinding) : RecyclerView.ViewHolder(binding.root)
}
