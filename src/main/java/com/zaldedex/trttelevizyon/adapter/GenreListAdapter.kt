/*
 * Lists the genres set by setGenres. A tap on a genre's card background passes a GenreFragment for
 * that genre key to FragmentUtil.changeFragment on controller_container, tagged Genre.
 */
package com.zaldedex.trttelevizyon.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.zaldedex.trttelevizyon.R
import com.zaldedex.trttelevizyon.databinding.ItemGenresBinding
import com.zaldedex.trttelevizyon.enums.TabPath
import com.zaldedex.trttelevizyon.fragments.GenreFragment
import com.zaldedex.trttelevizyon.network.models.header.Genre
import com.zaldedex.trttelevizyon.utils.FragmentUtil

/**
 * The browse genre grid; a tap opens that genre's page over the browse tab.
 */
class GenreListAdapter(val activity: FragmentActivity) : RecyclerView.Adapter<GenreListAdapter.ViewHolder>() {

    private val genres: MutableList<Genre> = mutableListOf()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.item_genres, parent, false))

    override fun getItemCount(): Int = genres.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val genre = genres[position]
        holder.binding.genre = genre
        holder.binding.executePendingBindings()
        // Only the cvGenreBg view takes taps, not the whole row.
        holder.binding.cvGenreBg.setOnClickListener {
            // The browse tab's key is always passed, whatever screen hosts this adapter, and the
            // trailing true goes through to changeFragment.
            FragmentUtil.changeFragment(activity, R.id.controller_container, "Genre",
                GenreFragment.newInstance(genre.key, TabPath.BROWSE.key), true)
        }
    }

    /**
     * Replaces the contents and redraws all rows.
     */
    fun setGenres(genres: List<Genre>) {
        this.genres.clear()
        this.genres.addAll(genres)
        notifyDataSetChanged()
    }

    class ViewHolder(val binding: ItemGenresBinding) : RecyclerView.ViewHolder(binding.root)
}
