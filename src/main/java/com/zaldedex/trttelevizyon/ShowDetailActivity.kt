/*
 * Shows the detail screen for one show. It reads the show path and analytics context from the
 * launching intent, fetches the show with the stored user token, and fills the header, credits,
 * season/episode list and related shows from the response. getShowDetail is the only data entry
 * point. Its success callback stores showResponse, which the share, play and my-list buttons,
 * setVideosBySeason and the search icon all read later, so they do nothing or fall back until the
 * first response arrives. A deep link in the intent is resolved after a response and then cleared,
 * and every network subscription goes into compositeDisposable, which onDestroy clears.
 */
package com.zaldedex.trttelevizyon

import android.content.Intent
import android.graphics.PorterDuff
import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.StyleSpan
import android.view.MotionEvent
import android.view.View
import android.widget.AdapterView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.material.appbar.AppBarLayout
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zaldedex.trttelevizyon.adapter.GenreShowListAdapter
import com.zaldedex.trttelevizyon.base.BaseActivity
import com.zaldedex.trttelevizyon.base.ServicePageContract
import com.zaldedex.trttelevizyon.custom.HorizontalEpisodeListComponent
import com.zaldedex.trttelevizyon.databinding.ActivityShowDetailBinding
import com.zaldedex.trttelevizyon.enums.ContentType
import com.zaldedex.trttelevizyon.enums.EventCategory
import com.zaldedex.trttelevizyon.extentions.addTo
import com.zaldedex.trttelevizyon.extentions.getPx
import com.zaldedex.trttelevizyon.extentions.hide
import com.zaldedex.trttelevizyon.extentions.performOnBackOutOnMain
import com.zaldedex.trttelevizyon.extentions.visible
import com.zaldedex.trttelevizyon.network.ApiUtils
import com.zaldedex.trttelevizyon.network.models.homepage.Content
import com.zaldedex.trttelevizyon.network.models.homepage.Video
import com.zaldedex.trttelevizyon.network.models.show.ParentalGuidance
import com.zaldedex.trttelevizyon.network.models.show.Show
import com.zaldedex.trttelevizyon.network.models.show.ShowResponse
import com.zaldedex.trttelevizyon.utils.FAUtils
import com.zaldedex.trttelevizyon.utils.GAUtils
import com.zaldedex.trttelevizyon.utils.NavigationUtil
import com.zaldedex.trttelevizyon.utils.SSOUtil
import com.zaldedex.trttelevizyon.utils.ScreenUtil
import com.zaldedex.trttelevizyon.utils.SharedPreferencesUtil
import com.zaldedex.trttelevizyon.utils.SnackMessageUtil
import io.reactivex.disposables.CompositeDisposable
import kotlin.math.abs
import timber.log.Timber

/**
 * Implements ServicePageContract through compositeDisposable, clearDisposable and handleError. All
 * fetched state is kept in fields, so it lasts only as long as this activity instance.
 */
class ShowDetailActivity : BaseActivity(), ServicePageContract {

    override var compositeDisposable = CompositeDisposable()
    private lateinit var binding: ActivityShowDetailBinding
    /**
     * Set from the response's video contents before setVideosBySeason runs, then handed whole to
     * the episode component by setAllList. It stays uninitialized until the first successful
     * fetch.
     */
    private lateinit var allEpisodeList: List<Video>
    /**
     * Maps each season number to its episodes and is rebuilt by setVideosBySeason. getSeasonList
     * and the spinner callback both index this map's keys in iteration order, so labels and
     * positions match only while the map is not changed between those calls.
     */
    private val videosBySeason: HashMap<Int, ArrayList<Video>> = HashMap()
    /**
     * releasePlayer releases it and sets it back to null, so a second release call does nothing.
     */
    private var player: SimpleExoPlayer? = null
    /**
     * Holds the required "path" extra. Every request, share text and analytics event for this
     * screen is keyed by it.
     */
    private lateinit var showPath: String
    private var sourcePath: String? = null
    private var listTitle: String? = null
    /**
     * Kept until a response arrives, then set to an empty string once handled, so a later refresh
     * does not navigate again.
     */
    private var deepLink: String? = null
    /**
     * Analytics list context parsed from the "listOfContent" JSON extra. It is null when the extra
     * is absent.
     */
    private var listContent: List<Content>? = null
    private var verticalPosition: Int? = null
    /**
     * Local copy of whether the show is on the user's list. It is seeded from the response and
     * flipped by the add-list button after each request is sent, without waiting for the server
     * result.
     */
    private var onMylist = false
    /**
     * Last successful response, null until getShowDetail succeeds, which is why the button
     * handlers read it through safe calls.
     */
    private var showResponse: ShowResponse? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ScreenUtil.clearStatusBar(window)
        ScreenUtil.clearLightStatusBar(window)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_show_detail)
        setLoadingBar(binding.progressLayout.progressLayout)
        binding.seasonEpisodeList.setLayoutColor(R.color.black_bg)
        // The app bar gets a height equal to the screen width, so the header area is square.
        val params =
            CoordinatorLayout.LayoutParams(
                CoordinatorLayout.LayoutParams.MATCH_PARENT,
                ScreenUtil.getWidth(this)
            )
        findViewById<AppBarLayout>(R.id.lyAppBar).layoutParams = params
        findViewById<HorizontalEpisodeListComponent>(R.id.season_episode_list)
            .setListPadding(4.getPx(), 0, 4.getPx(), 24.getPx())
        // The scrim starts fully transparent, and the offset listener below raises it with the
        // collapse fraction.
        binding.scrimLayout.alpha = 0f
        // Throws if the launching intent carries no "path" extra, so every caller must supply it.
        showPath = intent.getStringExtra("path")!!
        sourcePath = intent.getStringExtra("source_path")
        listTitle = intent.getStringExtra("item_list")
        verticalPosition = intent.getIntExtra("vertical_position", 0)
        // The TypeToken keeps the generic List<Content> type that Gson needs. A missing extra
        // gives null.
        listContent =
            Gson().fromJson(
                intent.getStringExtra("listOfContent"),
                object : TypeToken<List<Content>>() {}.type
            )

        if (intent.getStringExtra("deepLink") != null) {
            deepLink = intent.getStringExtra("deepLink")

        }

        // The first fetch shows the loading bar, while refreshes from onResume pass false and load
        // silently.
        getShowDetail(true)

        // Two analytics events are logged on each creation: a detail event and a screen view
        // carrying the source path the user came from.
        FAUtils.event("show_detail", "show_path", showPath)
        FAUtils.event(
            "screen_view_trt",
            "path",
            showPath,
            "source_path",
            sourcePath
        )
        // Both views stay hidden until the response callback makes them visible, so the empty
        // layout is not shown while loading.
        binding.mainLayout.visibility = View.INVISIBLE
        binding.lyAppBar.visibility = View.INVISIBLE
        binding.btnClose.setOnClickListener { finish() }
        binding.backButton.setOnClickListener { finish() }
        // Taps are ignored until a response exists, because the show title is added to the share
        // intent.
        binding.shareButton.setOnClickListener {
            val showResponse = showResponse ?: return@setOnClickListener
            val share = Intent(Intent.ACTION_SEND)
            share.putExtra(Intent.EXTRA_TEXT, "https://www.video-portal.example$showPath")
            share.putExtra(Intent.EXTRA_CC, showResponse.show.title)
            share.type = "text/plain"
            startActivity(Intent.createChooser(share, "Share :"))
        }

        // Both branches return false, so the event is not consumed and the click listener above
        // still fires. Any action other than ACTION_DOWN, including MOVE and CANCEL, restores the
        // normal look.
        binding.shareButton.setOnTouchListener { view, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                //Pressed color changes
                binding.btnShareImage.setImageDrawable(
                    ContextCompat.getDrawable(
                        this,
                        R.drawable.ic_share_black
                    )
                )
                binding.btnShareText.setTextColor(ContextCompat.getColor(this, R.color.black))
                view.background = ContextCompat.getDrawable(this, R.drawable.bg_detail_btn_pressed)
                return@setOnTouchListener false
            } else {
                //Normal color changes
                binding.btnShareImage.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_share))
                binding.btnShareText.setTextColor(ContextCompat.getColor(this, R.color.white))
                view.background = ContextCompat.getDrawable(this, R.drawable.bg_detail_btn_normal)
                return@setOnTouchListener false
            }
        }

        // Logged-in users toggle list membership. Guests are sent to onboarding with the first
        // episode path instead.
        binding.addListBtn.setOnClickListener {
            val isLoggedIn = SSOUtil.isLoggedIn(this)
            if (isLoggedIn) {
                if (!onMylist) {
                    binding.addListImage.setImageDrawable(
                        ContextCompat.getDrawable(
                            this,
                            R.drawable.ic_tick
                        )
                    )
                    binding.addListImage.contentDescription = "Listeden Çıkar"
                    // The icon and message change right away. The request runs in the background,
                    // and a failure is only logged by handleError.
                    showResponse?.show?.id?.let { id -> addMyList(id) }
                    val message = getString(R.string.list_add_messaage)
                    SnackMessageUtil.showMessage(this, message)
                } else {
                    showResponse?.show?.id?.let { id -> deleteMyList(id) }
                    binding.addListImage.setImageDrawable(
                        ContextCompat.getDrawable(
                            this,
                            R.drawable.ic_add_list
                        )
                    )
                    binding.addListImage.contentDescription = "Listeye Ekle"
                    val message = getString(R.string.list_delete_message)
                    SnackMessageUtil.showMessage(this, message)
                }
                // Flipped only in the logged-in branch, after the request call, so the next tap
                // takes the opposite action.
                onMylist = !onMylist
            } else {
                // Nothing happens for guests when the response or its first episode path is
                // missing.
                showResponse?.show?.firstEpisode?.path?.let { firstEpisodePath ->
                    NavigationUtil.goActivityWExtra(
                        this, OnBoardingActivity::class.java, "path",
                        firstEpisodePath, "source_path", showPath, true,true
                    )
                }
            }
        }

        binding.playButton.setOnClickListener {
            // Guests are sent to onboarding for login-required shows
            if (App.user == null && showResponse?.show?.loginRequired!!) {
                showResponse?.show?.firstEpisode?.path?.let { firstEpisodePath ->
                    NavigationUtil.goActivityWExtra(
                        this, OnBoardingActivity::class.java, "path",
                        firstEpisodePath, "source_path", showPath, true,true
                    )
                }
                return@setOnClickListener
            }
            // Reached by logged-in users or when the show is not login-only. Playback opens on the
            // first episode, with the show path passed as the source path.
            showResponse?.show?.firstEpisode?.path?.let { firstEpisodePath ->
                NavigationUtil.goActivityWExtra(
                    this,
                    VideoPlayerActivity::class.java,
                    "path",
                    firstEpisodePath,
                    "source_path",
                    showPath
                    )
            }

            showResponse?.show?.let { show ->
                println(show.userLastEpisode)
            }
        }
        // Uses the same pressed/normal swap as the share button, but tints a fresh play drawable
        // with a MULTIPLY filter each time instead of swapping drawables. Returning false lets the
        // click listener run.
        binding.playButton.setOnTouchListener { view, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                //Pressed color changes
                val playIcon = ContextCompat.getDrawable(this,R.drawable.ic_btn_play)!!
                playIcon.setColorFilter(
                    ContextCompat.getColor(this, R.color.black),
                    PorterDuff.Mode.MULTIPLY,
                )
                binding.btnPlayImage.setImageDrawable(playIcon)
                binding.btnPlayText.setTextColor(ContextCompat.getColor(this, R.color.black))
                view.background = ContextCompat.getDrawable(this, R.drawable.bg_detail_btn_pressed)
                return@setOnTouchListener false
            } else {
                //Normal color changes
                val playIcon = ContextCompat.getDrawable(this,R.drawable.ic_btn_play)!!
                playIcon.setColorFilter(ContextCompat.getColor(this, R.color.white),PorterDuff.Mode.MULTIPLY,)
                binding.btnPlayImage.setImageDrawable(playIcon)
                binding.btnPlayText.setTextColor(ContextCompat.getColor(this, R.color.white))
                view.background = ContextCompat.getDrawable(this, R.drawable.bg_detail_btn_normal)
                return@setOnTouchListener false
            }
        }

        // currentPercent is the collapse fraction. With a 600px scroll range, offset -500 gives
        // 0.83, so the toolbar shows and the close button hides; offset -300 gives 0.5, so the
        // toolbar hides and the close button shows. Full collapse and offset 0 are checked first
        // and only toggle the toolbar.
        binding.lyAppBar.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
            val currentPercent =
                abs(verticalOffset).toFloat() / appBarLayout.totalScrollRange.toFloat()
            if (abs(verticalOffset) == appBarLayout.totalScrollRange) {
                // Collapsed
                binding.toolbar.visible(true)
            } else if (verticalOffset == 0) {
                binding.toolbar.hide(View.GONE)
            } else if (currentPercent > 0.8) {
                binding.toolbar.visible(true)
                binding.btnClose.hide(View.GONE)
            } else {
                binding.toolbar.hide(View.GONE)
                binding.btnClose.visible(true)
            }
            // Scrim fades in as the app bar collapses
            binding.scrimLayout.alpha = currentPercent
        })
    }


    /**
     * Sends the add request with the stored token and does nothing when no token is stored. The
     * success callback is empty.
     */
    private fun addMyList(showId: String) {
        val accessToken = SharedPreferencesUtil.getUserToken(this)
        if (accessToken != null) {
            ApiUtils.requests.addMyList(accessToken, showId)
                .performOnBackOutOnMain(App.scheduler)
                .subscribe(
                    {
                    },
                    {
                        handleError(it)
                    }
                )
                .addTo(compositeDisposable)
            // Set as soon as the request is subscribed rather than on success, so the flag is
            // raised whether or not the call later succeeds.
            App.forceRefreshMyList = true
        }

    }
    /**
     * Mirrors addMyList for removal, with the same token check, error logging and refresh flag.
     */
    private fun deleteMyList(showId: String) {
        val accessToken = SharedPreferencesUtil.getUserToken(this)
        if (accessToken != null) {
            ApiUtils.requests.deleteMyList(accessToken, showId)
                .performOnBackOutOnMain(App.scheduler)
                .subscribe(
                    {
                    },
                    {
                        handleError(it)
                    }
                )
                .addTo(compositeDisposable)
            App.forceRefreshMyList = true
        }
    }

    /**
     * Maps the guidance key to its badge icon. Any key not listed gets ic_genre_aile.
     */
    private fun getImageId(parentalGuidance: ParentalGuidance) =
        when (parentalGuidance.key) {
            "7_ve_uzeri" -> R.drawable.ic_genre_sevenplus
            "13_ve_uzeri" -> R.drawable.ic_genre_thirteenplus
            "18_ve_uzeri" -> R.drawable.ic_genre_eighteenplus
            "siddet" -> R.drawable.ic_genre_siddet
            "cinsellik" -> R.drawable.ic_genre_cinsellik
            else -> R.drawable.ic_genre_aile
        }

    /**
     * Expects videos already sorted by episode, as getShowDetail passes them, so each season list
     * keeps episode order. It groups them by season and finds which season and in-season index
     * hold the show's first episode. It then either shows one list without a selector or sets up
     * the season spinner starting at that season and episode.
     */
    private fun setVideosBySeason(videos: List<Video>) {
        var currentSeasonPos = 0
        var currentEpisodePos = 0
        var firstEpisodeSeason: Int? = null
        // With zero or one video, the whole season/episode component is hidden and the map is left
        // as it was.
        if (videos.isEmpty() || videos.size == 1) {
            binding.seasonEpisodeList.visibility = View.GONE
            return
        }
        binding.seasonEpisodeList.visibility = View.VISIBLE
        binding.seasonEpisodeList.setSourcePath(showPath)
        // Cleared first because refreshes from onResume call this again with a fresh list.
        videosBySeason.clear()
        for (video in videos) {
            if (!videosBySeason.containsKey(video.season)) {
                videosBySeason[video.season] = ArrayList()
            }
            videosBySeason[video.season]?.add(video)

            // This marks the first episode's position so the list can open on it. The episode
            // path is compared, so only the real first episode matches.
            if (showResponse?.show?.firstEpisode?.path != null && video.path == showResponse!!.show.firstEpisode!!.path) {
                // Size minus one is the index just added: if the first episode is the third video
                // seen in season 2, this gives 2. A later matching path would overwrite it.
                currentEpisodePos = videosBySeason[video.season]?.size?.minus(1)
                    ?: 0
                // The season is kept and mapped to its spinner entry once all seasons are known.
                firstEpisodeSeason = video.season
            }
        }
        // indexOf returns -1 when the season is absent, which coerceAtLeast turns into 0. With no
        // match at all, both positions stay 0.
        firstEpisodeSeason?.let { season ->
            currentSeasonPos = videosBySeason.keys.toList().indexOf(season).coerceAtLeast(0)
        }
        val seasonList = getSeasonList()


        if (seasonList != null) {
            // A single season shows its episodes directly and hides the selector, since there is
            // nothing to choose.
            if (seasonList.size == 1) {
                videosBySeason[videosBySeason.keys.toList()[0]]?.let {
                    binding.seasonEpisodeList.setList(
                        it
                    )
                }
                binding.seasonEpisodeList.setSeasonsVisible(false)
                binding.seasonEpisodeList.scrollToSelectedEpisode(currentEpisodePos)
            } else {
                binding.seasonEpisodeList.setSeasons(
                    seasonList,
                    currentEpisodePos,
                    currentSeasonPos,
                    object : AdapterView.OnItemSelectedListener {
                        override fun onItemSelected(
                            parent: AdapterView<*>?,
                            view: View?,
                            position: Int,
                            id: Long
                        ) {
                            // The spinner position is turned back into a season through the same
                            // key order used to build the labels.
                            videosBySeason[videosBySeason.keys.toList()[position]]?.let {
                                binding.seasonEpisodeList.setList(
                                    it
                                )
                            }
                        }

                        override fun onNothingSelected(parent: AdapterView<*>?) {

                        }

                    }
                )
            }

            // Opens the episode search screen with the full video list and the show serialized to
            // JSON. It does nothing if the response has no videos.
            binding.seasonEpisodeList.setSearchIconClickListener {
                showResponse?.videos?.let {
                    val videoListJson = Gson().toJson(it)
                    val show = Gson().toJson(showResponse?.show)
                    NavigationUtil.goActivityWExtra(this, SearchEpisodeActivity::class.java, "list", videoListJson,
                        "show",show, "source_path", showPath)
                }
            }
        }

    }

    /**
     * Returns one formatted season label per map key in key iteration order, or null when the map
     * is empty. setVideosBySeason only calls it after filling the map.
     */
    private fun getSeasonList(): List<String>? {
        if (videosBySeason.isEmpty())
            return null
        return arrayListOf<String>().apply {
            for (i in 0 until videosBySeason.keys.size) {
                add(
                    getString(
                        R.string.season_id,
                        videosBySeason.keys.toTypedArray()[i]
                    )
                )
            }
        }
    }

    /**
     * Called from both onPause and onDestroy. Resetting to null keeps the second call from
     * releasing again.
     */
    private fun releasePlayer() {
        player?.let {
            it.release()
            player = null
        }
    }

    override fun onPause() {
        super.onPause()
        releasePlayer()
    }

    /**
     * Also runs right after onCreate, when showResponse is still null, so the trailer step only
     * applies on later resumes. When App.forceRefreshHomePage is set, the show is refetched
     * silently.
     */
    override fun onResume() {
        super.onResume()
        showResponse?.show?.trailerUrl?.let {
            initializePlayer(it)
        }
        if (App.forceRefreshHomePage)
            getShowDetail(false)
    }

    private fun initializePlayer(videoUrl: String?) {}

    override fun onDestroy() {
        super.onDestroy()
        releasePlayer()
        // Clearing disposes any pending requests, so their callbacks no longer touch this
        // activity's views.
        clearDisposable(compositeDisposable)
    }

    /**
     * Fetches the show for showPath with the stored token, which may be null. The loading bar
     * appears only when showLoading is true, but doFinally hides it on success and failure alike.
     * On success the response is stored and drives every section of the screen. On failure the
     * error is only logged and the content stays as it was.
     */
    private fun getShowDetail(showLoading: Boolean) {
        val userToken = SharedPreferencesUtil.getUserToken(this)

        ApiUtils.requests.getShowDetail(showPath, userToken)
            .performOnBackOutOnMain(App.scheduler)
            .doOnSubscribe { if (showLoading) showLoading() }
            .doFinally { hideLoading() }
            .subscribe({
                if (it != null) {
                    allEpisodeList = it.videos.contents
                    binding.mainLayout.visibility = View.VISIBLE
                    binding.lyAppBar.visibility = View.VISIBLE
                    showResponse = it
                    binding.show = it.show
                    binding.count = it.videos.count
                    // Seeds the toggle state used by the add-list button from the server's value.
                    onMylist = it.show.onMyList

                    // Wraps the show in a Content so the analytics call receives it alongside the
                    // list context taken from the intent.
                    val enhanceContent = Content(0, null, it.show, null, )
                    GAUtils.eventEnhanceEcommerce(ContentType.SHOW, EventCategory.DETAIL, sourcePath, listTitle, verticalPosition, enhanceContent, listContent)
                    val directors = it.show.directors
                    val writers = it.show.writers
                    val cast = it.show.cast
                    // The whole credits block is hidden only when directors, writers and cast are
                    // all null or empty.
                    if (directors.isNullOrEmpty() && writers.isNullOrEmpty() && cast.isNullOrEmpty()) {
                        binding.teamLay.visibility = View.GONE
                    }
                    if (!it.show.directors.isNullOrEmpty()) {
                        // Names are joined with ", " after every name not equal to the last one,
                        // so ["A", "B", "C"] gives the prefix plus "A, B, C". A single director
                        // gets a fixed prefix instead of the resource string.
                        var director = getString(R.string.directors) + " "
                        if (it.show.directors.size == 1)
                            director = "Yönetmen: "
                        it.show.directors.forEach { s ->
                            director = if (it.show.directors.last() != s)
                                "$director$s, "
                            else
                                "$director$s"
                        }
                        val ssb = SpannableString(director)
                        if (it.show.directors.size == 1)
                            // The fixed single-name prefix is ten characters long, and the span
                            // from 0 to 9 bolds it up to and including the colon. The 12 in the
                            // other branch depends on the length of the resource string.
                            ssb.setSpan(StyleSpan(Typeface.BOLD), 0, 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        else
                            ssb.setSpan(StyleSpan(Typeface.BOLD), 0, 12, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        binding.directorTv.text = ssb
                    } else {
                        binding.directorTv.visibility = android.view.View.GONE
                    }

                    // Built the same way as directors: a fixed prefix for one writer, the resource
                    // prefix otherwise, comma-joined names and a bold label span.
                    if (!it.show.writers.isNullOrEmpty()) {
                        var scenarist = getString(R.string.writers) + " "
                        if (it.show.writers.size == 1)
                            scenarist = "Senarist: "
                        it.show.writers.forEach { s ->
                            scenarist = if (it.show.writers.last() != s)
                                "$scenarist$s, "
                            else
                                "$scenarist$s"
                        }
                        val ssb = SpannableString(scenarist)
                        if (it.show.writers.size == 1)
                            ssb.setSpan(StyleSpan(Typeface.BOLD), 0, 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        else
                            ssb.setSpan(StyleSpan(Typeface.BOLD), 0, 12, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        binding.scenaristTv.text = ssb
                    } else {
                        binding.scenaristTv.visibility = View.GONE
                    }

                    // Cast always uses the resource prefix, and the bold span covers its first 15
                    // characters.
                    if (!it.show.cast.isNullOrEmpty()) {
                        var cast = getString(R.string.cast) + " "
                        it.show.cast.forEach { s ->
                            cast = if (it.show.cast.last() != s)
                                "$cast$s, "
                            else
                                "$cast$s"
                        }
                        val ssb = SpannableString(cast)
                        ssb.setSpan(StyleSpan(Typeface.BOLD), 0, 15, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        binding.castTv.text = ssb
                    } else {
                        binding.castTv.visibility = View.GONE
                    }


                  // Only the on-list case swaps the icon to the tick. Otherwise the layout's icon
                  // stays and only the description is set.
                  if (it.show.onMyList) {
                        binding.addListImage.setImageDrawable(
                            ContextCompat.getDrawable(
                                this,
                                R.drawable.ic_tick
                            )
                        )
                        binding.addListImage.contentDescription = "Listeden Çıkar"
                    }  else {
                        binding.addListImage.contentDescription = "Listeye Ekle"
                    }

                    initializePlayer(it.show.trailerUrl)
                    setRelatedShows(it.relatedShows)

                    // Sorted by episode before grouping so each season's list is in episode order.
                    // setAllList below still gets the unsorted list.
                    it.videos.contents
                        .sortedWith(compareBy { s -> s.episode })
                        .let { data ->
                            setVideosBySeason(data)
                        }

                    binding.seasonEpisodeList.setAllList(allEpisodeList)
                    // The component takes a list of shows, so the single show is wrapped in a
                    // one-element list.
                    val list = mutableListOf<Show>()
                    list.add(it.show)
                    binding.seasonEpisodeList.setShowList(list.toList())
                    // Deep links are handled here, after the response, because they need
                    // loginRequired, the first episode and the episode paths.
                    if (!deepLink.isNullOrEmpty()) {
                        //Deeplink ile gelene baktigimiz alan
                        if (App.user == null && showResponse?.show?.loginRequired!!) {
                            deepLink.let {
                                NavigationUtil.goActivityWExtra(
                                    this,
                                    OnBoardingActivity::class.java,
                                    "path",
                                    deepLink.toString(),
                                    "source_path", showPath,
                                    "userDuration", 0 , true
                                )
                            }
                            deepLink = ""
                            return@subscribe
                        }

                        // Any deep link containing "/filmler" opens the first episode instead of
                        // looking up a matching episode.
                        if (deepLink.toString().contains("/filmler")) {
                            val firstEpisodePath = it.show?.firstEpisode?.path
                            firstEpisodePath?.let {
                                NavigationUtil.goActivityWExtra(
                                    this,
                                    VideoPlayerActivity::class.java,
                                    "path",
                                    firstEpisodePath,
                                    "source_path",
                                    showPath
                                )
                            }
                            deepLink = ""

                        } else {

                            // Every video whose path equals the deep link starts playback at its
                            // stored position. If none matches, nothing opens, and the link is
                            // cleared either way.
                            for (
                            item in it.videos.contents) {
                                if (item.path == deepLink) {
                                    // An episode without a stored userDuration starts from 0.
                                    val duration = item.userDuration ?: 0
                                    NavigationUtil.goActivityWExtra(
                                        binding.root.context,
                                        VideoPlayerActivity::class.java,
                                        "path",
                                        item.path,
                                        "source_path",
                                        showPath,
                                        "userDuration", duration
                                    )
                                }
                            }
                            deepLink = ""
                        }
                    }


                }
            }, { error ->
                handleError(error)
            }).addTo(compositeDisposable)
    }


    /**
     * Hides the related section for a null or empty list. Otherwise it drops null entries and
     * attaches a new horizontal adapter, replacing any earlier one on refresh.
     */
    private fun setRelatedShows(contents: List<Content?>?) {
        if (contents.isNullOrEmpty()) {
            binding.relatedShows.visibility = View.GONE
            return
        }

        val filtered = contents.filterNotNull()
        binding.relatedShows.visibility = View.VISIBLE
        binding.rvShows.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        val adapter = GenreShowListAdapter(this, showPath)
        binding.rvShows.adapter = adapter
        adapter.setGenreShows(filtered)
    }

    /**
     * Uses clear rather than dispose, which disposes the current subscriptions but leaves the
     * container usable.
     */
    override fun clearDisposable(compositeDisposable: CompositeDisposable) {
        compositeDisposable.clear()
    }

    /**
     * Every failure here is only logged under the ShowDetail tag, and no message is shown to the
     * user.
     */
    override fun handleError(error: Throwable) {
        Timber.tag("ShowDetail").e(error)
    }
}
