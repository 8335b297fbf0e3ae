/*
 * Filters one show's episodes locally as the search field changes, with no network call. onCreate
 * decodes the show and the episode list from the launching intent once. After that, every text
 * change runs search, which hands the matches to the inner ResultAdapter and toggles the clear
 * icon and the empty-result text. A tapped result opens the player, or onboarding for a guest when
 * the show needs login.
 */
package com.zaldedex.trttelevizyon

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import com.zaldedex.trttelevizyon.base.BaseActivity
import com.zaldedex.trttelevizyon.databinding.ActivityEpisodeSearchBinding
import com.zaldedex.trttelevizyon.extentions.afterTextChanged
import com.zaldedex.trttelevizyon.network.models.homepage.Video
import com.zaldedex.trttelevizyon.network.models.show.Show
import com.zaldedex.trttelevizyon.utils.FAUtils
import com.zaldedex.trttelevizyon.utils.NavigationUtil

/**
 * Searches the episodes of one show as the user types. Extras: `list` (the show's videos as
 * JSON), `show` (the show as JSON), `source_path`. An episode matches when its title or
 * description contains the text, case-insensitively; no match shows the empty-result text.
 */
class SearchEpisodeActivity : BaseActivity() {

    private lateinit var binding: ActivityEpisodeSearchBinding
    /**
     * Filled once in onCreate and only read afterwards. It stays empty when the list extra is
     * missing or holds no array.
     */
    private var episodes: List<Video> = emptyList()
    /**
     * May be null. play then treats the show as not login-required and passes an empty source
     * path.
     */
    private var show: Show? = null
    private var sourcePath: String? = null
    private val adapter = ResultAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_episode_search)
        sourcePath = intent.getStringExtra("source_path")
        show = Gson().fromJson(intent.getStringExtra("show"), Show::class.java)
        episodes = intent.getStringExtra("list")?.let { json ->
            // The extra is the show's whole `videos` object; its episode array is the list.
            val element = JsonParser.parseString(json)
            // Accepts a bare array or an object, taking the object's first array-valued entry. For
            // example, {"page":1,"episodes":[...]} yields the episodes array, and an object with
            // no array gives an empty list.
            val array = if (element.isJsonArray) element
            else element.asJsonObject.entrySet().firstOrNull { it.value.isJsonArray }?.value
            array?.let { Gson().fromJson<List<Video>>(it, object : TypeToken<List<Video>>() {}.type) }
        } ?: emptyList()
        // Logs the screen view once per creation, tagged with the caller's source path.
        FAUtils.event("screen_view_trt", "path", "episode_search", "source_path", sourcePath)

        binding.rvSearchEpisodeResult.layoutManager = LinearLayoutManager(this)
        binding.rvSearchEpisodeResult.adapter = adapter
        binding.txtSearchResult.visibility = View.GONE
        binding.btnCancel.setOnClickListener { finish() }
        binding.imgCloseIcon.setOnClickListener { binding.etSearch.setText("") }
        binding.etSearch.afterTextChanged { search(it) }
    }

    private fun search(text: String) {
        // Surrounding spaces are dropped, so a query of only spaces counts as empty.
        val query = text.trim()
        binding.imgCloseIcon.visibility = if (query.isEmpty()) View.GONE else View.VISIBLE
        // An empty query shows no rows and no empty-result message, rather than the whole list.
        if (query.isEmpty()) {
            adapter.setList(emptyList())
            binding.txtSearchResult.visibility = View.GONE
            return
        }
        val found = episodes.filter {
            // Case-insensitive substring match on the title, or on the description when there is
            // one. For example, "ep" matches a title "Episode 3".
            it.title.contains(query, true) || (it.description?.contains(query, true) ?: false)
        }
        adapter.setList(found)
        binding.txtSearchResult.visibility = if (found.isEmpty()) View.VISIBLE else View.GONE
        // The message is formatted with the trimmed query, so "  xyz " reports "xyz".
        if (found.isEmpty()) binding.txtSearchResult.text = getString(R.string.empty_result, query)
    }

    private fun play(video: Video) {
        // Only a guest facing a login-required show goes to onboarding, and the trailing true is
        // passed only on that branch.
        if (App.user == null && show?.loginRequired == true) {
            NavigationUtil.goActivityWExtra(this, OnBoardingActivity::class.java, "path", video.path, "source_path", show?.path ?: "", true)
        } else {
            NavigationUtil.goActivityWExtra(this, VideoPlayerActivity::class.java, "path", video.path, "source_path", show?.path ?: "")
        }
    }

    /**
     * Inner so that each row can read show and call the activity's play.
     */
    private inner class ResultAdapter : RecyclerView.Adapter<ResultAdapter.Holder>() {
        private val videos: MutableList<Video> = mutableListOf()

        inner class Holder(val binding: ViewDataBinding) : RecyclerView.ViewHolder(binding.root)

        /**
         * Copies the given list and redraws every row; search calls it on every text change.
         */
        fun setList(list: List<Video>) {
            videos.clear()
            videos.addAll(list)
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            Holder(DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.item_episode_search_list, parent, false))

        override fun getItemCount() = videos.size

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val video = videos[position]
            holder.binding.setVariable(BR.video, video)
            // Every row gets the same show, since all results are that show's episodes.
            holder.binding.setVariable(BR.show, show)
            holder.binding.executePendingBindings()
            holder.binding.root.setOnClickListener { play(video) }
        }
    }
}
