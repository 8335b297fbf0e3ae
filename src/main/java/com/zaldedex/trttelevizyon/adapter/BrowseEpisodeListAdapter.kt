/*
 * Holds two lists that the search screen sets separately: the episodes to display and the shows
 * used only for lookup. Each bind pairs an episode with the first show whose title equals the
 * episode's showTitle and binds both. The tap handler logs the search through
 * BrowseShowListAdapter.logSearchClick, then navigates with source path search.
 */
package com.zaldedex.trttelevizyon.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.zaldedex.trttelevizyon.App
import com.zaldedex.trttelevizyon.BR
import com.zaldedex.trttelevizyon.OnBoardingActivity
import com.zaldedex.trttelevizyon.R
import com.zaldedex.trttelevizyon.VideoPlayerActivity
import com.zaldedex.trttelevizyon.network.models.homepage.Video
import com.zaldedex.trttelevizyon.network.models.show.Show
import com.zaldedex.trttelevizyon.utils.NavigationUtil

/**
 * Episode results of the browse search. The show results are kept to find each episode's show:
 * a guest tapping an episode of a login-required show goes to onboarding instead of the player.
 */
class BrowseEpisodeListAdapter(val activity: FragmentActivity, private val eventMap: HashMap<String, Any>) :
    RecyclerView.Adapter<BrowseEpisodeListAdapter.ViewHolder>() {

    private val episodes: MutableList<Video> = mutableListOf()
    private val shows: MutableList<Show> = mutableListOf()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.item_browse_episode_list, parent, false))

    override fun getItemCount(): Int = episodes.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val video = episodes[position]
        // This is an exact title match. With no match, or while shows have not yet been set, show
        // is null and the row binds without one until setShowList redraws. A null show counts as
        // not login-required, so the tap goes to the player.
        val show = shows.firstOrNull { it.title == video.showTitle }
        holder.binding.setVariable(BR.video, video)
        holder.binding.setVariable(BR.show, show)
        holder.binding.executePendingBindings()
        holder.binding.root.setOnClickListener {
            // Logged before navigating, whichever screen the tap leads to.
            BrowseShowListAdapter.logSearchClick(eventMap)
            if (App.user == null && show?.loginRequired == true) {
                NavigationUtil.goActivityWExtra(activity, OnBoardingActivity::class.java, "path", video.path, "source_path", "search", true)
            } else {
                NavigationUtil.goActivityWExtra(activity, VideoPlayerActivity::class.java, "path", video.path, "source_path", "search")
            }
        }
    }

    /**
     * Empties both lists with a single redraw.
     */
    fun clear() {
        episodes.clear()
        shows.clear()
        notifyDataSetChanged()
    }

    fun setEpisodeList(episodes: List<Video>) {
        this.episodes.clear()
        this.episodes.addAll(episodes)
        notifyDataSetChanged()
    }

    /**
     * Redraws every row as well, because the show found for each episode may change.
     */
    fun setShowList(shows: List<Show>) {
        this.shows.clear()
        this.shows.addAll(shows)
        notifyDataSetChanged()
    }

    class ViewHolder(val binding: ViewDataBinding) : RecyclerView.ViewHolder(binding.root)
}
