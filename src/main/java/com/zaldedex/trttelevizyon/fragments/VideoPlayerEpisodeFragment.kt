/*
 * Shows a horizontal, season-filtered episode list beside the player, with an optional season
 * picker. The video list, title and season text arrive as arguments, and onViewCreated parses the
 * season text into season and episode numbers. setAdapter then fills the season picker and the
 * episode list and scrolls to the current episode. A season pick comes back through
 * onSeasonSelected, which refilters the same list. The player listener reaches the episode adapter
 * only if setInterfaceListener is called before onViewCreated.
 */
package com.zaldedex.trttelevizyon.fragments

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.zaldedex.trttelevizyon.R
import com.zaldedex.trttelevizyon.adapter.EpisodeListAdapter
import com.zaldedex.trttelevizyon.adapter.SeasonAdapter
import com.zaldedex.trttelevizyon.base.BaseFragment
import com.zaldedex.trttelevizyon.base.ServicePageContract
import com.zaldedex.trttelevizyon.databinding.FragmentVideoplayerEpisodeBinding
import com.zaldedex.trttelevizyon.network.models.homepage.Video
import com.zaldedex.trttelevizyon.utils.InterfaceUtils
import io.reactivex.disposables.CompositeDisposable
import java.io.Serializable
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class VideoPlayerEpisodeFragment : BaseFragment<FragmentVideoplayerEpisodeBinding>(),
    SeasonAdapter.OnItemClickListener, ServicePageContract {

    /**
     * Holds every season's videos; the per-season lists shown are filtered from it.
     */
    private var videoList: List<Video>? = null
    private var seasonText = ""
    private var playerListener: InterfaceUtils? = null
    lateinit var seasonAdapter: SeasonAdapter
    lateinit var episodeAdapter: EpisodeListAdapter

    companion object {
        fun newInstance(videoList: List<Video>, title: String, season: String): VideoPlayerEpisodeFragment {
            val fragment = VideoPlayerEpisodeFragment()
            val bundle = Bundle()
            // The cast succeeds only if the given list object is Serializable at runtime;
            // otherwise it throws ClassCastException.
            bundle.putSerializable("videoList", videoList as Serializable)
            bundle.putString("title", title)
            bundle.putString("season", season)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun getFragmentLayout(): Int = R.layout.fragment_videoplayer_episode

    override var compositeDisposable: CompositeDisposable = CompositeDisposable()

    fun setInterfaceListener(interfaceUtils: InterfaceUtils) {
        playerListener = interfaceUtils
    }

    override fun onResume() {
        super.onResume()
    }

    override fun handleError(error: Throwable) {
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        episodeAdapter = EpisodeListAdapter(requireContext())
        episodeAdapter.setVideoPlayerEpisode(true)

        videoList = arguments?.getSerializable("videoList") as? List<Video>

        // This is the only place the listener is handed to the episode adapter, so a later
        // setInterfaceListener call does not reach it.
        playerListener?.let { episodeAdapter.setNextEpisodeListener(it) }
        binding.rvVideoPlayerEpisode.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        binding.rvVideoPlayerEpisode.adapter = episodeAdapter
        binding.tvEpisodeTitle.text = arguments?.getString("title")
        binding.tvEpisodeInfo.text = arguments?.getString("season")

        // Missing text becomes the string "null", whose remainder after the first character is not
        // a number, so parsing below throws.
        seasonText = arguments?.getString("season").toString()

        // Season info is "<x>season, <xx>episode" or only "<x>episode"; the numbers follow the prefixes
        val s = seasonText.split(",")

        // Drops the first character and trims, so "S2, E5" gives season 2; text without a comma
        // gives season 0.
        val currentSeason = if (s.size > 1) {
            s[0].subSequence(1, s[0].length).trim().toString().toInt()
        } else {
            0
        }

        val currentEpisode = if (s.size > 1) {
            // Drops two characters, the space after the comma and one more, so " E5" gives 5. It
            // does not trim, so any trailing text makes toInt throw.
            s[1].subSequence(2, s[1].length).toString().toInt()
        } else {
            s[0].subSequence(1, s[0].length).toString().toInt()
        }

        // The video list argument is read only once here; seasonText keeps the season text that
        // onSeasonSelected parses again later.
        arguments?.remove("videoList")

        seasonAdapter = SeasonAdapter(currentSeason, requireContext(), this)
        seasonAdapter.setSeason(currentSeason)
        binding.rvSeason.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        binding.rvSeason.adapter = seasonAdapter

        // An empty listener still makes the root clickable, so taps on it are consumed here.
        binding.rootLay.setOnClickListener {
        }

        binding.closeButton.setOnClickListener {
            // Notifies the listener before the fragment removes itself.
            playerListener?.closeButtonClicked(true)
            fragmentManager?.beginTransaction()?.remove(this)?.commit()
        }

        setAdapter(currentSeason, currentEpisode)
    }

    override fun clearDisposable(compositeDisposable: CompositeDisposable) {
        compositeDisposable.clear()
    }

    /**
     * Seasons and episodes are matched by number against Video.season and Video.episode.
     */
    fun setAdapter(season: Int, episode: Int) {
        setSeasonAdapter()
        episodeAdapter.setVideoPlayerEpisode(true)
        val videoListCurrentSeason = mutableListOf<Video>()
        videoList?.forEach { video ->
            if (video.season == season) {
                videoListCurrentSeason.add(video)
            }
        }
        // firstOrNull returns null when no episode matches, and indexOf(null) then gives -1.
        val currentEpisodeIndex = videoListCurrentSeason.indexOf(videoListCurrentSeason.firstOrNull { it ->
            it.episode == episode
        })
        episodeAdapter.setLatest(videoListCurrentSeason)
        binding.rvVideoPlayerEpisode.scrollToPosition(currentEpisodeIndex)
    }

    fun setSeasonAdapter() {
        val seasonList: MutableList<Int> = mutableListOf<Int>()
        val serviceSeasonList = listOf<Int>()

        videoList?.forEach { video ->
            seasonList.add(video.season)
        }
        // Duplicates are removed and the seasons ordered, so [3, 1, 3, 2] becomes [1, 2, 3].
        val sortedSeasonList = seasonList.distinct().sorted()

        // The picker is hidden for exactly one season. An empty or null list still shows it, with
        // an empty list added.
        if (sortedSeasonList.size == 1) {
            binding.rvSeason.visibility = View.GONE
        } else {
            binding.rvSeason.visibility = View.VISIBLE
            seasonAdapter.addSeasonList(sortedSeasonList)
        }
    }

    override fun onSeasonSelected(season: String) {
        val videoListCurrentSeason = mutableListOf<Video>()
        videoList?.forEach { video ->
            if (video.season.toString() == season) {
                videoListCurrentSeason.add(video)
            }
        }

        val s = seasonText.split(",")

        // Kept as text, unlike onViewCreated, so it can be compared directly with the selected
        // season string.
        val currentSeason = if (s.size > 1) s[0].subSequence(1, s[0].length).trim().toString() else "0"
        // Text without a comma has no second part, so the episode is taken from the only part.
        val currentEpisode = if (s.size > 1) {
            s[1].subSequence(2, s[1].length).toString().toInt()
        } else {
            s[0].subSequence(1, s[0].length).toString().toInt()
        }
        // Gives -1 when the current episode is not in the selected season.
        val currentEpisodeIndex = videoListCurrentSeason.indexOf(videoListCurrentSeason.firstOrNull { it -> it.episode == currentEpisode })
        episodeAdapter.setLatest(videoListCurrentSeason)
        // Compared as text against the trimmed season number taken from seasonText.
        if (season == currentSeason) {
            // The list first jumps to its last item, and the coroutine below then moves it to the
            // current episode.
            binding.rvVideoPlayerEpisode.scrollToPosition(videoListCurrentSeason.count() - 1)

            // Scroll to the current episode once the new list has been laid out
            lifecycleScope.launch {
                delay(10)
                binding.rvVideoPlayerEpisode.scrollToPosition(currentEpisodeIndex)
            }
        } else {
            // Any other season starts from its first episode.
            binding.rvVideoPlayerEpisode.scrollToPosition(0)
        }
    }
}
