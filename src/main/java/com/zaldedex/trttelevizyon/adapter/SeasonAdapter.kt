/*
 * Shows one tab per season number and dims every tab except currentSeason. A tap updates
 * currentSeason, rebinds all tabs, then passes the season to the listener as a string.
 */
package com.zaldedex.trttelevizyon.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.zaldedex.trttelevizyon.R
import com.zaldedex.trttelevizyon.databinding.ItemSeasonBinding

/**
 * The season tabs of the episode list; the selected season is shown fully opaque.
 */
class SeasonAdapter(
    private var currentSeason: Int,
    private val context: Context,
    private val listener: OnItemClickListener
) : RecyclerView.Adapter<SeasonAdapter.ViewHolder>() {

    interface OnItemClickListener {
        fun onSeasonSelected(season: String)
    }

    private val seasonList: MutableList<Int> = mutableListOf()

    fun setSeason(season: Int) {
        currentSeason = season
        notifyDataSetChanged()
    }

    fun addSeasonList(list: List<Int>) {
        seasonList.clear()
        seasonList.addAll(list)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(ItemSeasonBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun getItemCount(): Int = seasonList.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val season = seasonList[position]
        holder.binding.txtSeason.text = context.getString(R.string.season_id, season)
        // With seasons [1, 2, 3] and currentSeason 2, the alphas are 0.5, 1 and 0.5. A
        // currentSeason that is not in the list leaves every tab dimmed.
        holder.binding.txtSeason.alpha = if (season == currentSeason) 1f else 0.5f
        holder.binding.root.setOnClickListener {
            // The highlight moves before the listener runs, and the listener is called even when
            // that season was already selected.
            setSeason(season)
            listener.onSeasonSelected(season.toString())
        }
    }

    class ViewHolder(val binding: ItemSeasonBinding) : RecyclerView.ViewHolder(binding.root)
}
