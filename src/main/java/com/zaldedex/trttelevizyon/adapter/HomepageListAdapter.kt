/*
 * Turns a list of HomepageItem rows into vertically stacked rows. Each row's layout comes from its
 * type, and the row is filled by a nested horizontal adapter, a pager or the headline binding.
 * Every tap inside a row logs a GAUtils event first, then goes through play() or NavigationUtil
 * with sourcePath as the source. The companion's handler and carousel runnable are shared by every
 * instance, so only one carousel advances at a time in the whole process. Call isBrowseChannel
 * before setList, because sourcePath is read both when rows bind and when they are tapped.
 */
package com.zaldedex.trttelevizyon.adapter

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.zaldedex.trttelevizyon.App
import com.zaldedex.trttelevizyon.BR
import com.zaldedex.trttelevizyon.OnBoardingActivity
import com.zaldedex.trttelevizyon.R
import com.zaldedex.trttelevizyon.ShowDetailActivity
import com.zaldedex.trttelevizyon.VideoPlayerActivity
import com.zaldedex.trttelevizyon.databinding.ItemLatestEpisodesBinding
import com.zaldedex.trttelevizyon.databinding.LayoutHeadlineBinding
import com.zaldedex.trttelevizyon.enums.ContentType
import com.zaldedex.trttelevizyon.enums.EventCategory
import com.zaldedex.trttelevizyon.enums.TabPath
import com.zaldedex.trttelevizyon.network.models.homepage.Component
import com.zaldedex.trttelevizyon.network.models.homepage.Content
import com.zaldedex.trttelevizyon.network.models.homepage.HomepageItem
import com.zaldedex.trttelevizyon.utils.GAUtils
import com.zaldedex.trttelevizyon.utils.NavigationUtil
import com.zaldedex.trttelevizyon.utils.SSOUtil
import com.zaldedex.trttelevizyon.utils.ScreenUtil
import com.zaldedex.trttelevizyon.utils.SnackMessageUtil

/**
 * The rows of the home page and of a channel page, one view type per HomepageItem.type:
 * 1 headline, 2 recommendation, 3 latest episodes, 4 genre, 5 featured, 6 continue watching,
 * 7 carousel, 8 the channel page's square list. Each row sends its impression
 * event once, the first time it is bound. The carousel advances by itself every few seconds until
 * removeTimer() is called (any tap that leaves the page calls it).
 */
class HomepageListAdapter(private val activity: Activity?, private val listener: OnItemClickListener?) :
    RecyclerView.Adapter<HomepageListAdapter.RowHolder>() {

    /**
     * Receives my-list changes from the headline's add button and is also handed to the carousel
     * pages. It is called with the show's id before the local onMyList flag flips.
     */
    interface OnItemClickListener {
        fun onAdded(showId: String)
        fun onDeleted(showId: String)
    }

    /**
     * This state lives in the companion, not in each adapter. A carousel started by one adapter
     * keeps running after another adapter binds, until removeTimer clears it.
     */
    companion object {
        private const val CAROUSEL_DELAY = 5000L
        private val handler = Handler(Looper.getMainLooper())
        private var carouselTick: Runnable? = null

        /**
         * Does nothing when no timer runs. Clearing carouselTick also drops the runnable, and with
         * it the runnable's hold on its pager.
         */
        fun removeTimer() {
            carouselTick?.let { handler.removeCallbacks(it) }
            carouselTick = null
        }

        /**
         * Replaces any running timer, then posts a runnable that moves the pager one page and
         * re-posts itself every CAROUSEL_DELAY ms.
         */
        fun startTimer(pager: ViewPager) {
            removeTimer()
            carouselTick = object : Runnable {
                override fun run() {
                    val count = pager.adapter?.count ?: 0
                    // Wraps to the first page: with 3 pages and page 2 showing, the next page is
                    // (2 + 1) % 3 = 0. With one page or none the pager stays put, but the runnable
                    // still reschedules.
                    if (count > 1) pager.currentItem = (pager.currentItem + 1) % count
                    handler.postDelayed(this, CAROUSEL_DELAY)
                }
            }.also { handler.postDelayed(it, CAROUSEL_DELAY) }
        }
    }

    private val items: MutableList<HomepageItem> = mutableListOf()
    /**
     * Adapter positions whose impression event has already gone out, so rebinding a row while
     * scrolling does not report it again.
     */
    private val impressionsSent = HashSet<Int>()
    private var browseChannel = false
    /**
     * Stands in when no listener was given, so the click code can call it without null checks.
     */
    private val noopListener = object : OnItemClickListener {
        override fun onAdded(showId: String) {}
        override fun onDeleted(showId: String) {}
    }

    /**
     * Read at bind time and at tap time, so flipping browseChannel later changes only the events
     * and extras sent afterwards.
     */
    private val sourcePath: String get() = if (browseChannel) "channel" else TabPath.HOME.key

    fun isBrowseChannel(browseChannel: Boolean) {
        this.browseChannel = browseChannel
    }

    /**
     * Replaces all rows and forgets the sent impressions, so every row of the new data reports
     * once more when it is first bound.
     */
    fun setList(list: List<HomepageItem>) {
        items.clear()
        items.addAll(list)
        impressionsSent.clear()
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    /**
     * The item's own type is the view type, so onCreateViewHolder and onBindViewHolder must agree
     * on the same numbers.
     */
    override fun getItemViewType(position: Int): Int = items[position].type

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RowHolder {
        // Recommendation, latest and continue watching share one layout and differ only in title
        // and flags. Any unknown type gets the square layout and is also bound as a square row.
        val layout = when (viewType) {
            HomepageItem.TYPE_HEADLINE -> R.layout.layout_headline
            HomepageItem.TYPE_RECOMMENDATION, HomepageItem.TYPE_LATEST, HomepageItem.TYPE_WATCHINGS -> R.layout.layout_latest_episode
            HomepageItem.TYPE_GENRE -> R.layout.layout_genre_shows
            HomepageItem.TYPE_FEATURED -> R.layout.layout_featured
            HomepageItem.TYPE_CAROUSEL -> R.layout.layout_carousel
            else -> R.layout.layout_square
        }
        return RowHolder(DataBindingUtil.inflate(LayoutInflater.from(parent.context), layout, parent, false))
    }

    override fun onBindViewHolder(holder: RowHolder, position: Int) {
        val item = items[position]
        val context = holder.itemView.context
        when (item.type) {
            // The cast holds because a headline row's view type always inflates layout_headline.
            HomepageItem.TYPE_HEADLINE -> bindHeadline(holder.binding as LayoutHeadlineBinding, item.headline, context)
            HomepageItem.TYPE_RECOMMENDATION -> bindEpisodes(holder, context.getString(R.string.recommendationWithoutName), item.recommendation, position, false)
            HomepageItem.TYPE_LATEST -> bindEpisodes(holder, context.getString(R.string.latest_episodes), item.latest, position, false)
            HomepageItem.TYPE_WATCHINGS -> bindEpisodes(holder, context.getString(R.string.resume_watching), item.watchings, position, true)
            // Genre, featured and square rows skip binding when their component is null. The genre
            // row gets a new GenreShowListAdapter on every bind.
            HomepageItem.TYPE_GENRE -> item.genre?.let { genre ->
                holder.binding.setVariable(BR.component, genre)
                holder.title()?.text = genre.title
                holder.list(R.id.rvGenreShows)?.let { rv ->
                    rv.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
                    rv.adapter = GenreShowListAdapter(context, sourcePath).also { it.setGenreShows(genre.contents) }
                }
            }
            HomepageItem.TYPE_FEATURED -> item.featured?.let { bindSquares(holder, it, R.id.rvFeatured, position) }
            HomepageItem.TYPE_CAROUSEL -> bindCarousel(holder, item, context)
            else -> item.square?.let { bindSquares(holder, it, R.id.rvSquare, position) }
        }
        // The impression is sent after binding, with the position as the row index. add returns
        // false for a position already reported, which skips the event.
        if (impressionsSent.add(position)) {
            GAUtils.eventEnhanceEcommerceImpression(context, sourcePath, item, position)
        }
    }

    /**
     * Returns without binding when the layout has no vpCarousel or the item has no carousel.
     * Otherwise a new pager adapter is set on every bind, using the activity when there is one.
     */
    private fun bindCarousel(holder: RowHolder, item: HomepageItem, context: Context) {
        val pager = holder.itemView.findViewById<ViewPager>(R.id.vpCarousel) ?: return
        val carousel = item.carousel ?: return
        pager.adapter = CarouselPagerAdapter(activity ?: context, carousel, listener ?: noopListener)
        // The pager is made half the screen height, as read from ScreenUtil.
        pager.layoutParams.height = ScreenUtil.getHeight(context) / 2
        // Each bind restarts the timer, so the next advance comes a full CAROUSEL_DELAY after the
        // row was last bound.
        startTimer(pager)
    }

    /**
     * Leaves the row unbound when there is no show. The live badge and livestream info are always
     * hidden in this row.
     */
    private fun bindHeadline(binding: LayoutHeadlineBinding, headline: Content?, context: Context) {
        val show = headline?.show ?: return
        binding.show = show
        binding.episodeButtons.video = headline.video
        binding.liveLogo.visibility = View.GONE
        binding.livestreamInfoLayout.visibility = View.GONE
        binding.episodeButtons.addMyListImage.setImageDrawable(
            ContextCompat.getDrawable(context, if (show.onMyList) R.drawable.ic_tick else R.drawable.ic_add_list))
        // Logs a promotion click at position 0, with the headline as the only list item, then
        // opens the show's detail page.
        binding.episodeButtons.btnDetail.setOnClickListener {
            removeTimer()
            GAUtils.eventEnhanceEcommerce(ContentType.SHOW, EventCategory.PROMOTION_CLICK, sourcePath, show.title, 0, headline, listOf(headline), HomepageItem.TYPE_HEADLINE)
            NavigationUtil.goActivityWExtra(context, ShowDetailActivity::class.java, "path", show.path, "source_path", sourcePath)
        }
        binding.episodeButtons.btnPlay.setOnClickListener {
            removeTimer()
            // Plays the headline's own video, or else the show's first episode, with no resume
            // position. When neither exists, the tap does nothing.
            val video = headline.video ?: show.firstEpisode ?: return@setOnClickListener
            play(context, video.path, show.loginRequired == true, null)
        }
        binding.episodeButtons.addMyListButton.setOnClickListener {
            // A signed-out user is sent to onboarding with the video path when there is one, or
            // else the show path.
            if (!SSOUtil.isLoggedIn(context)) {
                val path = headline.video?.path ?: show.path
                NavigationUtil.goActivityWExtra(context, OnBoardingActivity::class.java, "path", path, "source_path", sourcePath, true, true)
                return@setOnClickListener
            }
            // The listener is told from the state before the flip. If onMyList was true, onDeleted
            // is called, the flag becomes false, and the delete message and add icon are shown.
            if (show.onMyList) (listener ?: noopListener).onDeleted(show.id) else (listener ?: noopListener).onAdded(show.id)
            show.onMyList = !show.onMyList
            SnackMessageUtil.showMessage(context, context.getString(if (show.onMyList) R.string.list_add_messaage else R.string.list_delete_message))
            binding.episodeButtons.addMyListImage.setImageDrawable(
                ContextCompat.getDrawable(context, if (show.onMyList) R.drawable.ic_tick else R.drawable.ic_add_list))
        }
    }

    /**
     * Builds a fresh horizontal EpisodeRowAdapter on each bind, and null contents give an empty
     * row. continueWatching makes taps resume from the user's saved position.
     */
    private fun bindEpisodes(holder: RowHolder, title: String, contents: List<Content>?, row: Int, continueWatching: Boolean) {
        holder.title()?.text = title
        val rv = holder.list(R.id.rvLatestEpisodes) ?: return
        rv.layoutManager = LinearLayoutManager(rv.context, RecyclerView.HORIZONTAL, false)
        rv.adapter = EpisodeRowAdapter(contents ?: emptyList(), title, row, continueWatching)
    }

    /**
     * Also sets the binding's component variable, so the layout can bind its own fields from the
     * component.
     */
    private fun bindSquares(holder: RowHolder, component: Component, listId: Int, row: Int) {
        holder.binding.setVariable(BR.component, component)
        holder.title()?.text = component.title
        val rv = holder.list(listId) ?: return
        rv.layoutManager = LinearLayoutManager(rv.context, RecyclerView.HORIZONTAL, false)
        rv.adapter = SquareRowAdapter(component.contents, component.title, row)
    }

    /**
     * A guest on a login-required video goes to onboarding. Otherwise the player opens, and
     * userDuration is added as an extra only when one is given.
     */
    private fun play(context: Context, path: String, loginRequired: Boolean, userDuration: Int?) {
        if (App.user == null && loginRequired) {
            NavigationUtil.goActivityWExtra(context, OnBoardingActivity::class.java, "path", path, "source_path", sourcePath, true)
        } else if (userDuration != null) {
            NavigationUtil.goActivityWExtra(context, VideoPlayerActivity::class.java, "path", path, "source_path", sourcePath, "userDuration", userDuration)
        } else {
            NavigationUtil.goActivityWExtra(context, VideoPlayerActivity::class.java, "path", path, "source_path", sourcePath)
        }
    }

    /**
     * Row layouts differ, so title and list are looked up by id on each call. Each returns null
     * where a layout lacks that view.
     */
    class RowHolder(val binding: ViewDataBinding) : RecyclerView.ViewHolder(binding.root) {
        fun title(): TextView? = itemView.findViewById(R.id.txtTitle)
        fun list(id: Int): RecyclerView? = itemView.findViewById(id)
    }

    /** Episode cards (item_latest_episodes) of rows 2, 3 and 6; a tap plays the episode. */
    private inner class EpisodeRowAdapter(
        val contents: List<Content>, val title: String, val row: Int, val continueWatching: Boolean
    ) : RecyclerView.Adapter<EpisodeRowAdapter.Holder>() {

        inner class Holder(val binding: ItemLatestEpisodesBinding) : RecyclerView.ViewHolder(binding.root)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            Holder(DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.item_latest_episodes, parent, false))

        override fun getItemCount() = contents.size

        /**
         * Every card gets the same fixed flags, and only isContinueWatching depends on the row.
         * executePendingBindings applies them at once, so a recycled card does not show its old
         * content for a frame.
         */
        override fun onBindViewHolder(holder: Holder, position: Int) {
            val content = contents[position]
            holder.binding.video = content.video
            holder.binding.show = content.show
            holder.binding.isContinueWatching = continueWatching
            holder.binding.isLatestShowVisible = true
            holder.binding.isMovie = false
            holder.binding.isVideoPlayerEpisode = false
            holder.binding.executePendingBindings()
            // A card without a video ignores taps. Otherwise the carousel stops, the click is
            // logged with the row index and the whole row, and the video plays. It resumes at
            // video.userDuration only in the continue-watching row.
            holder.binding.root.setOnClickListener {
                val video = content.video ?: return@setOnClickListener
                removeTimer()
                GAUtils.eventEnhanceEcommerce(ContentType.VIDEO, EventCategory.CLICK, sourcePath, title, row, content, contents)
                play(it.context, video.path, content.show?.loginRequired == true,
                    if (continueWatching) video.userDuration else null)
            }
        }
    }

    /** Show posters (item_square_shows) of the featured and square rows; a tap opens the show. */
    private inner class SquareRowAdapter(val contents: List<Content>, val title: String?, val row: Int) :
        RecyclerView.Adapter<SquareRowAdapter.Holder>() {

        inner class Holder(val binding: ViewDataBinding) : RecyclerView.ViewHolder(binding.root)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            Holder(DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.item_square_shows, parent, false))

        override fun getItemCount() = contents.size

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val content = contents[position]
            holder.binding.setVariable(BR.content, content.show)
            holder.binding.executePendingBindings()
            // A poster without a show ignores taps. The detail page also gets the row index, the
            // row title and the row's contents as extras.
            holder.binding.root.setOnClickListener {
                val show = content.show ?: return@setOnClickListener
                removeTimer()
                GAUtils.eventEnhanceEcommerce(ContentType.SHOW, EventCategory.CLICK, sourcePath, title, row, content, contents)
                NavigationUtil.goActivityWExtra(it.context, ShowDetailActivity::class.java, "path", show.path, "source_path", sourcePath,
                    "vertical_position", row, "item_list", title, "listOfContent", contents)
            }
        }
    }
}
