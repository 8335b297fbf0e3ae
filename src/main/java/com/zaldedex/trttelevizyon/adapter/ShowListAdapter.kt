/*
 * Binds each Content's show into a grid card and, on a tap, logs the click and then opens the
 * show's detail page. setShowList copies the list in, and a null list clears the grid.
 */
package com.zaldedex.trttelevizyon.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.zaldedex.trttelevizyon.BR
import com.zaldedex.trttelevizyon.R
import com.zaldedex.trttelevizyon.ShowDetailActivity
import com.zaldedex.trttelevizyon.enums.ContentType
import com.zaldedex.trttelevizyon.enums.EventCategory
import com.zaldedex.trttelevizyon.network.models.homepage.Content
import com.zaldedex.trttelevizyon.utils.GAUtils
import com.zaldedex.trttelevizyon.utils.NavigationUtil

/**
 * The show grid of a category page; key is the category key, used as the source path of the
 * detail screen it opens.
 */
class ShowListAdapter(val activity: FragmentActivity, private val key: String) :
    RecyclerView.Adapter<ShowListAdapter.ViewHolder>() {

    private val contents: MutableList<Content> = mutableListOf()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.item_show_list, parent, false))

    override fun getItemCount(): Int = contents.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val content = contents[position]
        holder.binding.setVariable(BR.content, content.show)
        holder.binding.executePendingBindings()
        holder.binding.root.setOnClickListener {
            // Contents without a show ignore taps.
            val show = content.show ?: return@setOnClickListener
            // key is passed as both the source and the list name, with no row index. The whole
            // grid is logged as the list.
            GAUtils.eventEnhanceEcommerce(ContentType.SHOW, EventCategory.CLICK, key, key, null, content, contents)
            NavigationUtil.goActivityWExtra(activity, ShowDetailActivity::class.java, "path", show.path, "source_path", key)
        }
    }

    /**
     * Copies into the adapter's own list, so later changes to the caller's list do not reach the
     * grid.
     */
    fun setShowList(contents: List<Content>?) {
        this.contents.clear()
        contents?.let { this.contents.addAll(it) }
        notifyDataSetChanged()
    }

    class ViewHolder(val binding: ViewDataBinding) : RecyclerView.ViewHolder(binding.root)
}
