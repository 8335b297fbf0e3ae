/*
 * Lists categories and sends every tap to one OnClickListener supplied by the caller. There is no
 * listener per row. Instead, each bind stores the item's key in the row's tag, and the shared
 * listener tells rows apart by reading view.tag.
 */
package com.zaldedex.trttelevizyon.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.zaldedex.trttelevizyon.BR
import com.zaldedex.trttelevizyon.R
import com.zaldedex.trttelevizyon.network.models.category.CategoryItem

/**
 * The browse category grid. Each item carries its category key as the view tag, which is what the
 * click listener (BrowseFragment.onClick) routes on.
 */
class CategoryListAdapter(val activity: FragmentActivity, private val clickListener: View.OnClickListener) :
    RecyclerView.Adapter<CategoryListAdapter.ViewHolder>() {

    private val categories: MutableList<CategoryItem> = mutableListOf()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.item_category, parent, false))

    override fun getItemCount(): Int = categories.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = categories[position]
        holder.binding.setVariable(BR.category, item)
        holder.binding.executePendingBindings()
        // Set on every bind because a recycled row still carries its previous item's tag. Skipping
        // this would route a tap to the wrong category.
        holder.binding.root.tag = item.key
        holder.binding.root.setOnClickListener(clickListener)
    }

    /**
     * Takes a MutableList but only copies from it, leaving the caller's list unchanged.
     */
    fun setCategories(categories: MutableList<CategoryItem>) {
        this.categories.clear()
        this.categories.addAll(categories)
        notifyDataSetChanged()
    }

    class ViewHolder(val binding: ViewDataBinding) : RecyclerView.ViewHolder(binding.root)
}
