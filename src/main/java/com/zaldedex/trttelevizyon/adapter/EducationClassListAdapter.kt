/*
 * Lists education classes set by setClasses and opens EducationDetailActivity for a tapped class.
 * It passes the class path and the sourcePath given at construction, so every tap from this grid
 * reports the same source.
 */
package com.zaldedex.trttelevizyon.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.zaldedex.trttelevizyon.BR
import com.zaldedex.trttelevizyon.EducationDetailActivity
import com.zaldedex.trttelevizyon.R
import com.zaldedex.trttelevizyon.network.models.edu.EducationCategory
import com.zaldedex.trttelevizyon.utils.NavigationUtil

/**
 * The class grid of the education page (item_edu_class); a class opens its detail page.
 */
class EducationClassListAdapter(val activity: FragmentActivity, private val sourcePath: String) :
    RecyclerView.Adapter<EducationClassListAdapter.ViewHolder>() {

    private val classes: MutableList<EducationCategory> = mutableListOf()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.item_edu_class, parent, false))

    override fun getItemCount(): Int = classes.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = classes[position]
        holder.binding.setVariable(BR.category, item)
        holder.binding.executePendingBindings()
        holder.binding.root.setOnClickListener {
            // A class without a path ignores the tap instead of opening a page with no path.
            val path = item.path ?: return@setOnClickListener
            NavigationUtil.goActivityWExtra(activity, EducationDetailActivity::class.java, "path", path, "source_path", sourcePath)
        }
    }

    /**
     * Replaces the list and redraws all rows; an empty list leaves the grid empty.
     */
    fun setClasses(list: List<EducationCategory>) {
        classes.clear()
        classes.addAll(list)
        notifyDataSetChanged()
    }

    class ViewHolder(val binding: ViewDataBinding) : RecyclerView.ViewHolder(binding.root)
}
