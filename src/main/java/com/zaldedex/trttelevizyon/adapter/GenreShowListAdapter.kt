/*
 * Lists Content items and binds each one's show to a poster row. Only the poster image takes taps,
 * which open ShowDetailActivity with the show's path and the sourcePath chosen by the caller.
 */
package com.zaldedex.trttelevizyon.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.zaldedex.trttelevizyon.R
import com.zaldedex.trttelevizyon.ShowDetailActivity
import com.zaldedex.trttelevizyon.databinding.ItemGenreShowsBinding
import com.zaldedex.trttelevizyon.network.models.homepage.Content
import com.zaldedex.trttelevizyon.utils.NavigationUtil

/**
 * A row of show posters (related shows, genre rows); a tap opens the show with sourcePath as its
 * source.
 */
class GenreShowListAdapter(val context: Context, private val sourcePath: String) :
    RecyclerView.Adapter<GenreShowListAdapter.ViewHolder>() {

    private val contents: MutableList<Content> = mutableListOf()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.item_genre_shows, parent, false))

    override fun getItemCount(): Int = contents.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // A content with no show binds null, and its poster tap does nothing.
        val show = contents[position].show
        holder.binding.content = show
        holder.binding.executePendingBindings()
        holder.binding.imgShow.setOnClickListener {
            show?.let { NavigationUtil.goActivityWExtra(context, ShowDetailActivity::class.java, "path", it.path, "source_path", sourcePath) }
        }
    }

    /**
     * Replaces the contents and redraws every row; an empty list leaves the row blank.
     */
    fun setGenreShows(contents: List<Content>) {
        this.contents.clear()
        this.contents.addAll(contents)
        notifyDataSetChanged()
    }

    class ViewHolder(val binding: ItemGenreShowsBinding) : RecyclerView.ViewHolder(binding.root)
}
