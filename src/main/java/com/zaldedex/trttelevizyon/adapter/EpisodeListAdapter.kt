/*
 * Binds season episodes into item_latest_episodes rows, adding a season and episode label and a
 * watched-progress bar. The caller configures it with setVideoPlayerEpisode and
 * setNextEpisodeListener. Only when the player flag is true does a tap call onNextEpisode with the
 * episode's path; otherwise taps do nothing. The flag setter does not redraw rows, so set it
 * before setLatest.
 */
package com.zaldedex.trttelevizyon.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.zaldedex.trttelevizyon.R
import com.zaldedex.trttelevizyon.databinding.ItemLatestEpisodesBinding
import com.zaldedex.trttelevizyon.network.models.homepage.Video
import com.zaldedex.trttelevizyon.utils.InterfaceUtils

/**
 * The episodes of one season. Inside the player a tap asks the player screen to switch to that
 * episode.
 */
class EpisodeListAdapter(private val context: Context) : RecyclerView.Adapter<EpisodeListAdapter.ViewHolder>() {

    private val videoList: MutableList<Video> = mutableListOf()
    private var isVideoPlayerEpisode = false
    private var nextEpisodeListener: InterfaceUtils? = null

    fun setVideoPlayerEpisode(isVideoPlayerEpisode: Boolean) {
        this.isVideoPlayerEpisode = isVideoPlayerEpisode
    }

    fun setNextEpisodeListener(listener: InterfaceUtils) {
        nextEpisodeListener = listener
    }

    fun setLatest(list: List<Video>) {
        videoList.clear()
        videoList.addAll(list)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(ItemLatestEpisodesBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun getItemCount(): Int = videoList.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val video = videoList[position]
        val binding = holder.binding
        binding.video = video
        binding.isVideoPlayerEpisode = isVideoPlayerEpisode
        binding.isContinueWatching = false
        binding.isLatestShowVisible = false
        binding.isMovie = false
        binding.txtShowTitle.text = video.title
        binding.txtSeasonEpisodeNumber.text = when {
            // A non-zero season takes priority. Season 2 episode 5 uses episode_season, season 0
            // episode 5 uses only_episode, and both 0 leave the label empty.
            video.season != 0 -> context.getString(R.string.episode_season, video.season, video.episode)
            video.episode != 0 -> context.getString(R.string.only_episode, video.episode)
            else -> ""
        }
        // The bar shows how much of the episode the user has watched.
        val watched = video.userDuration?.toInt() ?: 0
        val duration = video.duration.toInt()
        // The bar shows only when both values are positive; for example, 600 watched of 1200 gives
        // a half-full bar. Max and progress are still set while it is hidden.
        binding.episodePrgBar.visibility = if (watched > 0 && duration > 0) View.VISIBLE else View.GONE
        binding.episodePrgBar.max = duration
        binding.episodePrgBar.progress = watched
        binding.executePendingBindings()
        binding.root.setOnClickListener {
            // The listener is read at tap time, so it may be set after binding. A null listener
            // ignores the tap.
            if (isVideoPlayerEpisode) nextEpisodeListener?.onNextEpisode(true, video.path)
        }
    }

    class ViewHolder(val binding: ItemLatestEpisodesBinding) : RecyclerView.ViewHolder(binding.root)
}
