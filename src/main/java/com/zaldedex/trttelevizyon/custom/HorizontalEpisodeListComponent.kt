/*
 * Inflates its layout into itself and connects the episode RecyclerView to an inner adapter once,
 * at construction. The host feeds the current season's videos through setList, the full episode
 * list through setAllList and the show through setShowList. The last two only rebind the cards,
 * since they change how each card looks and where its tap leads. setSeasons fills the spinner and
 * immediately runs the caller's listener for the chosen season.
 */
package com.zaldedex.trttelevizyon.custom

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.FrameLayout
import android.widget.Spinner
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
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
 * The season selector and horizontal episode list of the show detail page (layout
 * layout_episodes_component). The page feeds it one season's episodes at a time (setList); a tap
 * on an episode plays it, or sends a guest to onboarding when the show requires sign-in.
 */
class HorizontalEpisodeListComponent @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {

    private val root: View = LayoutInflater.from(context).inflate(R.layout.layout_episodes_component, this, true)
    private val seasonSpinner: Spinner = root.findViewById(R.id.spSeasons)
    private val episodeList: RecyclerView = root.findViewById(R.id.rvEpisodes)
    private val searchIcon: View = root.findViewById(R.id.imgSearch)
    private val adapter = EpisodeAdapter()
    /**
     * Sent as source_path with every episode tap. It is empty until setSourcePath is called.
     */
    private var sourcePath: String = ""
    /**
     * Only its size is read: exactly one video marks every card as a film.
     */
    private var allList: List<Video> = emptyList()
    /**
     * Only the first show is used, for every card and for the sign-in check.
     */
    private var shows: List<Show> = emptyList()

    init {
        episodeList.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        episodeList.adapter = adapter
    }

    fun setLayoutColor(colorRes: Int) {
        root.setBackgroundColor(ContextCompat.getColor(context, colorRes))
    }

    fun setListPadding(left: Int, top: Int, right: Int, bottom: Int) {
        episodeList.setPadding(left, top, right, bottom)
        // With clipToPadding off, cards scroll into the padding instead of being cut off at its
        // edge.
        episodeList.clipToPadding = false
    }

    fun setSourcePath(sourcePath: String) {
        this.sourcePath = sourcePath
    }

    fun setList(list: ArrayList<Video>) {
        // The adapter copies the videos, so later edits to the passed list do not show.
        adapter.setList(list)
    }

    /** Every episode of the show, across seasons; a film (one video) is marked as such in the cards. */
    fun setAllList(list: List<Video>) {
        allList = list
        adapter.notifyDataSetChanged()
    }

    fun setShowList(list: List<Show>) {
        shows = list
        adapter.notifyDataSetChanged()
    }

    fun setSeasonsVisible(visible: Boolean) {
        seasonSpinner.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun scrollToSelectedEpisode(position: Int) {
        episodeList.scrollToPosition(position)
    }

    /**
     * seasons must not be empty, because with none coerceIn(0, -1) throws. With three seasons and
     * seasonPos 5, the spinner selects index 2.
     */
    fun setSeasons(seasons: List<String>, episodePos: Int, seasonPos: Int, listener: AdapterView.OnItemSelectedListener) {
        setSeasonsVisible(true)
        seasonSpinner.adapter = ArrayAdapter(context, android.R.layout.simple_spinner_dropdown_item, seasons)
        seasonSpinner.onItemSelectedListener = listener
        seasonSpinner.setSelection(seasonPos.coerceIn(0, seasons.size - 1), false)
        // The selection is made without animation. The listener is then called directly with the
        // selected position and a null view, so the caller handles the chosen season at once.
        listener.onItemSelected(seasonSpinner, null, seasonSpinner.selectedItemPosition, 0)
        // The scroll is requested after the listener runs, at episodePos in whatever list is set
        // by then.
        scrollToSelectedEpisode(episodePos)
    }

    fun setSearchIconClickListener(onClick: () -> Unit) {
        searchIcon.setOnClickListener { onClick() }
    }

    private inner class EpisodeAdapter : RecyclerView.Adapter<EpisodeAdapter.Holder>() {
        private val videos: MutableList<Video> = mutableListOf()

        inner class Holder(val binding: ViewDataBinding) : RecyclerView.ViewHolder(binding.root)

        fun setList(list: List<Video>) {
            videos.clear()
            videos.addAll(list)
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            Holder(DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.item_latest_episodes, parent, false))

        override fun getItemCount() = videos.size

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val video = videos[position]
            // With no show set, cards bind a null show and taps never ask for sign-in.
            val show = shows.firstOrNull()
            holder.binding.setVariable(BR.video, video)
            holder.binding.setVariable(BR.show, show)
            holder.binding.setVariable(BR.isContinueWatching, false)
            holder.binding.setVariable(BR.isLatestShowVisible, false)
            holder.binding.setVariable(BR.isMovie, allList.size == 1)
            holder.binding.setVariable(BR.isVideoPlayerEpisode, false)
            holder.binding.executePendingBindings()
            holder.binding.root.setOnClickListener {
                // Guests on a login-required show go to onboarding with the episode path. Everyone
                // else goes straight to the player, without a resume position.
                if (App.user == null && show?.loginRequired == true) {
                    NavigationUtil.goActivityWExtra(context, OnBoardingActivity::class.java, "path", video.path, "source_path", sourcePath, true)
                } else {
                    NavigationUtil.goActivityWExtra(context, VideoPlayerActivity::class.java, "path", video.path, "source_path", sourcePath)
                }
            }
        }
    }
}
