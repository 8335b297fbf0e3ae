/*
 * Renders a vertical list of components, each holding a nested horizontal list of videos. Binding
 * a component row also sets its title and gives its inner RecyclerView a fresh LessonAdapter built
 * from that component's contents. This keeps the inner list in step with the outer item even when
 * a row is recycled. Lesson taps go straight to VideoPlayerActivity with the sourcePath passed to
 * the outer adapter.
 */
package com.zaldedex.trttelevizyon.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zaldedex.trttelevizyon.BR
import com.zaldedex.trttelevizyon.R
import com.zaldedex.trttelevizyon.VideoPlayerActivity
import com.zaldedex.trttelevizyon.network.models.homepage.Component
import com.zaldedex.trttelevizyon.network.models.homepage.Video
import com.zaldedex.trttelevizyon.utils.NavigationUtil

/**
 * The lesson rows of an education class (item_education_detail_component): a title and a
 * horizontal list of lessons (item_latest_episodes); a lesson tap plays it.
 */
class EducationComponentListAdapter(val context: Context, private val sourcePath: String) :
    RecyclerView.Adapter<EducationComponentListAdapter.ViewHolder>() {

    private val components: MutableList<Component> = mutableListOf()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.item_education_detail_component, parent, false))

    override fun getItemCount(): Int = components.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val component = components[position]
        holder.binding.setVariable(BR.component, component)
        holder.binding.executePendingBindings()
        // The title is set by hand as well as through the binding. If the layout has no txtTitle
        // or rvComponent, the safe calls skip that step.
        holder.itemView.findViewById<TextView>(R.id.txtTitle)?.text = component.title
        holder.itemView.findViewById<RecyclerView>(R.id.rvComponent)?.let { rv ->
            rv.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            // Contents without a video are dropped, so three contents where one has no video give
            // two lessons. A new layout manager and adapter are created on each bind.
            rv.adapter = LessonAdapter(component.contents.mapNotNull { it.video })
        }
    }

    fun setComponents(list: List<Component>) {
        components.clear()
        components.addAll(list)
        notifyDataSetChanged()
    }

    class ViewHolder(val binding: ViewDataBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * Inner so its taps can use the outer context and sourcePath.
     */
    private inner class LessonAdapter(val videos: List<Video>) : RecyclerView.Adapter<LessonAdapter.Holder>() {
        inner class Holder(val binding: ViewDataBinding) : RecyclerView.ViewHolder(binding.root)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            Holder(DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.item_latest_episodes, parent, false))

        override fun getItemCount() = videos.size

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val video = videos[position]
            holder.binding.setVariable(BR.video, video)
            // Every flag of the shared item_latest_episodes layout is set on each bind, and here
            // all of them are false.
            holder.binding.setVariable(BR.isContinueWatching, false)
            holder.binding.setVariable(BR.isLatestShowVisible, false)
            holder.binding.setVariable(BR.isMovie, false)
            holder.binding.setVariable(BR.isVideoPlayerEpisode, false)
            holder.binding.executePendingBindings()
            holder.binding.root.setOnClickListener {
                NavigationUtil.goActivityWExtra(context, VideoPlayerActivity::class.java, "path", video.path, "source_path", sourcePath)
            }
        }
    }
}
