/*
 * Runs the browse screen: a two-column category grid, a genre grid, a channel row loaded from the
 * EPG request, and a search flow that fills three result lists and keeps a per-user search
 * history. onViewCreated wires every listener, then builds the adapters through the create
 * methods. A search starts either from the keyboard's search action or from debounced typing.
 * search() clears the shared eventMap, starts a one-second tick counter, requests results and
 * toggles the category, history and result layouts. The tick count, App.isSearchResultClicked and
 * eventMap together decide when a "search" analytics event reports an unsuccessful search.
 */
package com.zaldedex.trttelevizyon.fragments

import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.LinearLayout
import android.widget.Toast

import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.appbar.AppBarLayout
import com.jakewharton.rxbinding.widget.RxTextView
import com.zaldedex.trttelevizyon.App
import com.zaldedex.trttelevizyon.R
import com.zaldedex.trttelevizyon.adapter.BrowseChannelListAdapter
import com.zaldedex.trttelevizyon.adapter.BrowseEpisodeListAdapter
import com.zaldedex.trttelevizyon.adapter.BrowseSearchChannelListAdapter
import com.zaldedex.trttelevizyon.adapter.BrowseShowListAdapter
import com.zaldedex.trttelevizyon.adapter.CategoryListAdapter
import com.zaldedex.trttelevizyon.adapter.GenreListAdapter
import com.zaldedex.trttelevizyon.adapter.GridItemDecoration
import com.zaldedex.trttelevizyon.adapter.OldSearchListAdapter
import com.zaldedex.trttelevizyon.base.BaseFragment
import com.zaldedex.trttelevizyon.base.ServicePageContract
import com.zaldedex.trttelevizyon.databinding.FragmentBrowseBinding
import com.zaldedex.trttelevizyon.enums.Category
import com.zaldedex.trttelevizyon.enums.TabPath
import com.zaldedex.trttelevizyon.extentions.afterTextChanged
import com.zaldedex.trttelevizyon.extentions.addTo
import com.zaldedex.trttelevizyon.extentions.getPx
import com.zaldedex.trttelevizyon.extentions.performOnBackOutOnMain
import com.zaldedex.trttelevizyon.network.ApiUtils
import com.zaldedex.trttelevizyon.network.models.epg.EPGResponse
import com.zaldedex.trttelevizyon.network.models.livestream.Channel
import com.zaldedex.trttelevizyon.utils.FAUtils
import com.zaldedex.trttelevizyon.utils.FragmentUtil
import com.zaldedex.trttelevizyon.utils.KeyboardUtil
import com.zaldedex.trttelevizyon.utils.ScreenUtil
import com.zaldedex.trttelevizyon.utils.SearchSharedModel
import com.zaldedex.trttelevizyon.utils.SharedPreferencesUtil

import io.reactivex.disposables.CompositeDisposable

import java.util.ArrayList
import java.util.HashMap
import java.util.concurrent.TimeUnit

import kotlin.math.abs

import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * The fragment is its own click listener for category tiles (onClick) and for history rows
 * (onClickItem).
 */
class BrowseFragment : BaseFragment<FragmentBrowseBinding>(), ServicePageContract, View.OnClickListener,
    OldSearchListAdapter.ClickSearchItemListener {

    /**
     * The adapters are lateinit and are built by the create methods called from onViewCreated.
     * Touching one earlier throws UninitializedPropertyAccessException; channelListAdapter is
     * assigned only once the EPG response arrives.
     */
    private lateinit var categoryListAdapter: CategoryListAdapter
    private lateinit var genreListAdapter: GenreListAdapter
    private lateinit var channelListAdapter: BrowseChannelListAdapter
    private lateinit var oldSearchListAdapter: OldSearchListAdapter
    private lateinit var searchChannelListAdapter: BrowseSearchChannelListAdapter
    private lateinit var showListAdapter: BrowseShowListAdapter
    private lateinit var episodeListAdapter: BrowseEpisodeListAdapter
    /**
     * The tick task and its handler are both created in onViewCreated; resetTimer stops the task
     * and search() restarts it.
     */
    var runnable: Runnable? = null
    var handler: Handler? = null
    /**
     * The same map instance is passed to the three search result adapters. search() clears it and
     * refills it, so all of them share one current set of search analytics values.
     */
    private var eventMap = HashMap<String, Any>()

    /**
     * Counts the ticks since the last resetTimer. search() treats more than 2 ticks as a search
     * the user dwelt on without result.
     */
    var count = 0
    /**
     * Milliseconds between ticks.
     */
    val delay = 1000
    /**
     * Becomes true when a search request subscribes and is read by the app bar drag callback. No
     * code in this fragment sets it back to false.
     */
    private var isSearched: Boolean = false
    /**
     * This is an RxJava 1 Subscription, so it is not held by the RxJava 2 compositeDisposable and
     * must be unsubscribed separately.
     */
    private var textChangesSubscription: Subscription? = null

    override fun getFragmentLayout() = R.layout.fragment_browse
    /**
     * Holds the EPG and search requests so they can be cancelled together on view destruction or
     * when the user backs out of search.
     */
    override var compositeDisposable: CompositeDisposable = CompositeDisposable()

    /**
     * Zeroes the count and removes any pending tick, so counting stops until search() posts the
     * task again.
     */
    fun resetTimer() {
        count = 0
        runnable?.let { handler?.removeCallbacks(it) }
    }

    /**
     * clear() disposes every held request but leaves the container reusable, so later addTo calls
     * still register.
     */
    override fun clearDisposable(compositeDisposable: CompositeDisposable) {
        compositeDisposable.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Text left in the field with no result clicked is reported as an unsuccessful search
        // before the view goes away.
        if (!App.isSearchResultClicked &&
            binding.etSearch.text.toString() != ""
        ) {
            eventMap["search_success"] = 0
            FAUtils.event("search", eventMap)
        }
        // Stops ticking, ends the debounced text stream and cancels in-flight requests, so no
        // callback reaches the destroyed views.
        resetTimer()
        textChangesSubscription?.unsubscribe()
        textChangesSubscription = null
        clearDisposable(compositeDisposable)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        // The no-argument Handler binds to the looper of the calling thread, which is the main
        // thread inside onViewCreated.
        handler = Handler()
        // Ticks once per delay while a search is running; used for the search analytics.
        runnable = object : Runnable {
            override fun run() {
                // The task re-posts itself after each increment. Posted with no delay, it sets
                // count to 1 at once, 2 after one second and 3 after two seconds, and keeps going
                // until resetTimer removes it.
                count++
                handler?.postDelayed(this, delay.toLong())
            }
        }

        activity?.window?.let {
            ScreenUtil.clearLightStatusBar(it)
            ScreenUtil.clearStatusBar(it)
        }

        // Hides the keyboard the first time the category area is touched after the field was
        // touched. Returning false lets the scroll view still handle the touch.
        binding.nsvCategory.setOnTouchListener { _, _ ->
            if (keyboardVisible) {
                KeyboardUtil.hideSoftKeyboard(requireActivity(), binding.etSearch)
                // keyboardVisible only follows these touch listeners, not the real input method
                // state.
                keyboardVisible = false
            }
            false
        }
        // Marks the keyboard as shown. Returning false keeps the EditText's normal touch handling,
        // which includes taking focus.
        binding.etSearch.setOnTouchListener { _, _ ->
            keyboardVisible = true
            false
        }
        // Gaining focus switches to history mode: the app bar collapses, the stored terms reload
        // for the current user, and the categories are hidden.
        binding.etSearch.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                requireView().findViewById<AppBarLayout>(R.id.lyAppBar).setExpanded(false)
                loadSearchHistory()
                requireView().findViewById<LinearLayout>(R.id.lyOldSearch).visibility = View.VISIBLE
                requireView().findViewById<LinearLayout>(R.id.lyCategories).visibility = View.GONE
            }
        }
        // The clear icon is visible only while the field holds text.
        binding.etSearch.afterTextChanged { searchText ->
            if (TextUtils.isEmpty(searchText)) {
                requireView().findViewById<AppCompatImageView>(R.id.imgCloseIcon).visibility = View.GONE
            } else {
                requireView().findViewById<AppCompatImageView>(R.id.imgCloseIcon).visibility = View.VISIBLE
            }
        }

        // Consumes only the keyboard's search action; any other action returns false so default
        // handling runs. The term is saved after search(), and saveSearchTerm skips blank text.
        binding.etSearch.setOnEditorActionListener { _, actionId, _ ->
            return@setOnEditorActionListener if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                search(binding.etSearch.text.toString())
                KeyboardUtil.hideSoftKeyboard(requireActivity(), binding.etSearch)
                saveSearchTerm()
                true
            } else {
                false
            }
        }
        // The bar height is getPx(120) plus the status bar height. For example, if getPx(120) gave
        // 360 and the status bar were 72 pixels, the bar would be 432 pixels tall.
        val params = CoordinatorLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, getPx(120) + ScreenUtil.getStatusBarHeight(
                requireContext()
            )
        )

        requireView().findViewById<AppBarLayout>(R.id.lyAppBar).layoutParams = params
        requireView().findViewById<AppBarLayout>(R.id.lyAppBar).layoutParams = params

        // alpha is the collapsed fraction of the bar, from 0 when expanded to 1 when fully
        // collapsed. An offset of -150 with a range of 200 gives 0.75, which matches neither
        // branch, so the icon stays as it is. A range of 0 gives NaN, which also matches neither
        // branch.
        requireView().findViewById<AppBarLayout>(R.id.lyAppBar).addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
            val alpha = abs(verticalOffset).toFloat() / appBarLayout.totalScrollRange
            if (alpha == 0f && !binding.etSearch.hasFocus()) {
                requireView().findViewById<AppCompatImageView>(R.id.imgSearchIcon).setImageDrawable(ContextCompat.getDrawable(requireActivity(), R.drawable.ic_search))
            } else if (alpha > .8f && binding.etSearch.hasFocus()) {
                requireView().findViewById<AppCompatImageView>(R.id.imgSearchIcon).setImageDrawable(ContextCompat.getDrawable(requireActivity(), R.drawable.ic_light_back))
            }
        })

        // When the field has focus, the search icon works as a back button. It cancels requests,
        // restores the categories, expands the bar, empties and unfocuses the field, and
        // re-enables the nested scrolling that search results switch off. Without focus, it only
        // requests focus, which sets off the focus listener above.
        requireView().findViewById<AppCompatImageView>(R.id.imgSearchIcon).setOnClickListener {
            if (requireView().findViewById<AppCompatEditText>(R.id.etSearch).hasFocus()) {
                clearDisposable(compositeDisposable)
                requireView().findViewById<LinearLayout>(R.id.lySearchResults).visibility =
                    View.GONE
                requireView().findViewById<LinearLayout>(R.id.lyCategories).visibility =
                    View.VISIBLE
                requireView().findViewById<LinearLayout>(R.id.lyOldSearch).visibility = View.GONE
                requireView().findViewById<AppBarLayout>(R.id.lyAppBar).setExpanded(true)
                requireView().findViewById<AppCompatEditText>(R.id.etSearch).setText("")
                requireView().findViewById<AppCompatEditText>(R.id.etSearch).clearFocus()
                KeyboardUtil.hideSoftKeyboard(
                    requireActivity(),
                    requireView().findViewById<AppCompatEditText>(R.id.etSearch)
                )
                ViewCompat.setNestedScrollingEnabled(
                    requireView().findViewById<NestedScrollView>(R.id.nsvCategory), true
                )
                requireView().findViewById<AppCompatTextView>(R.id.txtSearchResult).visibility =
                    View.GONE
            } else {
                requireView().findViewById<AppCompatEditText>(R.id.etSearch).requestFocus()
            }
        }
        // Reports the current search as unsuccessful unless a result was clicked, then stops the
        // timer. The field keeps focus, so the history list comes back in place of the results.
        requireView().findViewById<AppCompatImageView>(R.id.imgCloseIcon).setOnClickListener {
            if (!App.isSearchResultClicked) {
                eventMap["search_success"] = 0
                FAUtils.event("search", eventMap)
            }
            resetTimer()
            requireView().findViewById<AppCompatEditText>(R.id.etSearch).setText("")
            requireView().findViewById<LinearLayout>(R.id.lySearchResults).visibility = View.GONE
            requireView().findViewById<AppCompatTextView>(R.id.txtSearchResult).visibility =
                View.GONE
            requireView().findViewById<LinearLayout>(R.id.lyOldSearch).visibility = View.VISIBLE
        }

        // Emits the text only after 600 ms without further changes. Typing "ab" quickly yields one
        // "ab" search 600 ms after the last key. Subscribing on the main thread is what RxBinding
        // view streams require. The final observeOn brings search() back to the main thread, where
        // it touches views.
        textChangesSubscription = RxTextView.textChanges(requireView().findViewById(R.id.etSearch))
            .debounce(600, TimeUnit.MILLISECONDS)
            .observeOn(Schedulers.computation())
            .filter { it.length > 1 } // ignore queries shorter than two characters
            .map { it.toString() }
            .subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // A value such as "  " passes the length filter but is dropped here.
                if (it.isNotBlank()) search(it)
            }

        ((binding.lyAppBar.layoutParams as CoordinatorLayout.LayoutParams).behavior
                ?: (AppBarLayout.Behavior().also { behavior ->
                    (binding.lyAppBar.layoutParams as CoordinatorLayout.LayoutParams).behavior =
                        behavior
                }))
            .let { (it as AppBarLayout.Behavior).setDragCallback(object : AppBarLayout.Behavior.DragCallback() {
                // Reuses the app bar's existing behavior, or installs a new AppBarLayout.Behavior,
                // so a drag callback can be attached. That callback allows dragging the bar only
                // until the first search runs.
                override fun canDrag(appBarLayout: AppBarLayout): Boolean {
                    return !isSearched
                }
            }) }
        // The adapters must exist before setupSearchHistoryRemoval and before any search or focus
        // event uses them.
        createCategoriesMenu()
        createGenreMenu()
        createOldSearchMenu()
        createSearchView()
        createChannelMenu()

        binding.rvCategories.setOnClickListener {
            // it.tag.toString() gives the text "null" when the RecyclerView has no tag.
            val cateTag = it.tag.toString()
            println(cateTag)
        }
        // Must run after createOldSearchMenu, because it uses the lateinit oldSearchListAdapter.
        setupSearchHistoryRemoval()
    }

    private fun setupSearchHistoryRemoval() {
        // Deletes the entry from stored preferences first and then from the visible list, so the
        // stored list and the shown list stay in step.
        oldSearchListAdapter.setOnRemoveListener { searchSharedModel ->
            SharedPreferencesUtil.removeSearchQuery(requireContext(), searchSharedModel)
            oldSearchListAdapter.removeSearchItem(searchSharedModel)
        }
    }

    var keyboardVisible = false

    /**
     * Stores the term under the user id, or under "0" when no user id is stored. loadSearchHistory
     * applies the same rule, so each user and the anonymous case each see only their own terms.
     */
    private fun saveSearchTerm() {
        if (!binding.etSearch.text.toString().isBlank()) {
            val userId = SharedPreferencesUtil.getUserId(requireContext())
            if (userId != null && userId.isNotEmpty()) {
                SharedPreferencesUtil.setSearchList(
                    requireContext(),
                    SearchSharedModel(
                        SharedPreferencesUtil.getUserId(requireContext()).toString(),
                        binding.etSearch.text.toString()
                    )
                )
            } else {
                SharedPreferencesUtil.setSearchList(
                    requireContext(),
                    SearchSharedModel("0", (binding.etSearch.text.toString()))
                )
            }
        }
    }

    /**
     * Filters the whole stored list by owner id, using the same id choice as saveSearchTerm.
     */
    private fun loadSearchHistory() {
        val userId = SharedPreferencesUtil.getUserId(requireContext())
        if (userId != null && userId.isNotEmpty()) {
            oldSearchListAdapter.setSearchList(
                SharedPreferencesUtil.getSearchList(requireContext())
                    .filter { it.id == SharedPreferencesUtil.getUserId(requireContext()) })
        } else {
            oldSearchListAdapter.setSearchList(
                SharedPreferencesUtil.getSearchList(requireContext())
                    .filter { it.id == "0"})
        }
    }

    private fun createChannelMenu() {
        // App.channels is reset to an empty list before the request, so other readers see no
        // channels until the EPG response fills it.
        App.channels = ArrayList()
        addTo(performOnBackOutOnMain(ApiUtils.requests.getEPG(), App.scheduler)
            .subscribe({ it: EPGResponse? ->
                if (it != null) {
                    // EBA channels are left out of the channel list
                    for (channel in it.epg[0].tvChannels) {
                        if (!channel.title.contains("EBA")) {
                            App.channels?.add(channel)
                        }
                    }
                    val channels = App.channels

                    channelListAdapter = BrowseChannelListAdapter(requireActivity())
                    requireView().findViewById<RecyclerView>(R.id.rvChannels).layoutManager =
                        LinearLayoutManager(requireActivity(), RecyclerView.HORIZONTAL, false)
                    requireView().findViewById<RecyclerView>(R.id.rvChannels).adapter =
                        channelListAdapter
                    val channelsList = mutableListOf<Channel>()

                    // Keeps only channels whose title exactly matches one of the five listed
                    // titles. The row follows EPG order, not the order of the conditions below.
                    channels!!.forEach { channel ->
                        if (channel.title == "TRT 1" ||
                            channel.title == "TRT 2" ||
                            channel.title == "TRT BELGESEL" ||
                            channel.title == "TRT ÇOCUK" ||
                            channel.title == "TRT MÜZİK") {
                            channelsList.add(channel)
                        }
                    }
                    channelListAdapter.setChannelList(channelsList)
                }
            }, { t: Throwable? -> handleError(t!!) }), compositeDisposable)

    }

    /**
     * Category tiles take the fragment as their click listener, so taps reach onClick, which
     * routes on each tile's tag.
     */
    private fun createCategoriesMenu() {
        val categories = App.categories
        categoryListAdapter = CategoryListAdapter(requireActivity(), this)
        requireView().findViewById<RecyclerView>(R.id.rvCategories).layoutManager =
            GridLayoutManager(
                requireActivity(),
                2
            )
        requireView().findViewById<RecyclerView>(R.id.rvCategories).adapter = categoryListAdapter

        // Two columns with spacing of getPx(20); the span count passed here matches the
        // GridLayoutManager's.
        val itemDecoration = GridItemDecoration(getPx(20), 2)
        requireView().findViewById<RecyclerView>(R.id.rvCategories).addItemDecoration(itemDecoration)
        requireView().findViewById<RecyclerView>(R.id.rvCategories).adapter = categoryListAdapter
        categoryListAdapter.setCategories(categories)
    }

    /**
     * Same two-column grid and spacing as the categories, filled from App.genres, with no click
     * listener passed.
     */
    private fun createGenreMenu() {
        val genres = App.genres
        genreListAdapter = GenreListAdapter(requireActivity())
        requireView().findViewById<RecyclerView>(R.id.rvGenres).layoutManager = GridLayoutManager(
            requireActivity(),
            2
        )
        requireView().findViewById<RecyclerView>(R.id.rvGenres).adapter = genreListAdapter

        val itemDecoration = GridItemDecoration(getPx(20), 2)
        requireView().findViewById<RecyclerView>(R.id.rvGenres).addItemDecoration(itemDecoration)
        requireView().findViewById<RecyclerView>(R.id.rvGenres).adapter = genreListAdapter
        genreListAdapter.setGenres(genres)
    }

    /**
     * The show and channel results scroll horizontally and the episode results scroll vertically.
     * All three adapters receive eventMap.
     */
    private fun createSearchView() {
        showListAdapter = BrowseShowListAdapter(requireActivity(), eventMap)
        val layoutManager = LinearLayoutManager(requireActivity())
        layoutManager.orientation = LinearLayoutManager.HORIZONTAL
        requireView().findViewById<RecyclerView>(R.id.rvSearchShowResult).layoutManager = layoutManager
        requireView().findViewById<RecyclerView>(R.id.rvSearchShowResult).adapter = showListAdapter

        searchChannelListAdapter = BrowseSearchChannelListAdapter(requireActivity(), eventMap)
        requireView().findViewById<RecyclerView>(R.id.rvSearchChannelResult).layoutManager =
            LinearLayoutManager(
                requireActivity(),
                RecyclerView.HORIZONTAL,
                false
            )
        requireView().findViewById<RecyclerView>(R.id.rvSearchChannelResult).adapter =
            searchChannelListAdapter

        episodeListAdapter = BrowseEpisodeListAdapter(requireActivity(), eventMap)
        requireView().findViewById<RecyclerView>(R.id.rvSearchEpisodeResult).layoutManager =
            LinearLayoutManager(requireActivity())
        requireView().findViewById<RecyclerView>(R.id.rvSearchEpisodeResult).adapter =
            episodeListAdapter
    }

    /**
     * Taps on history rows come back through onClickItem.
     */
    private fun createOldSearchMenu() {
        oldSearchListAdapter = OldSearchListAdapter(requireActivity())
        requireView().findViewById<RecyclerView>(R.id.rvOldSearch).layoutManager = LinearLayoutManager(
            requireActivity()
        )
        requireView().findViewById<RecyclerView>(R.id.rvOldSearch).adapter = oldSearchListAdapter
        oldSearchListAdapter.setListener(this)
    }

    /**
     * Reports the previous search before starting a new one, then resets the timer and analytics
     * map and sends the request. The results, history and category layouts are switched in
     * doOnSubscribe and in the response handler.
     */
    private fun search(text: String) {
        // Example: a previous search ran for about 2.5 seconds, so count is 3, and no result was
        // clicked. A "search" event with search_success 0 is sent for it before the map is cleared
        // below.
        if (count > 2 && !App.isSearchResultClicked) {
            eventMap["search_success"] = 0
            FAUtils.event("search", eventMap)
        }
        App.isSearchResultClicked = false

        resetTimer()
        // Clearing happens before validation, so an empty term still drops the previous search's
        // values.
        eventMap.clear()

        // An empty term shows a toast and sends no request, and the timer has already been stopped
        // above.
        if (!validateText(text)) return
        // Starts ticking immediately for the new search.
        runnable?.let { handler?.postDelayed(it, 0) }
        eventMap["search_term"] = text
        addTo(performOnBackOutOnMain(
            ApiUtils.requests.getSearchResult(
                text,
                "10"
            ), App.scheduler
        )
            .doOnSubscribe {
                showListAdapter.clear()
                episodeListAdapter.clear()
                searchChannelListAdapter.clear()
                requireView().findViewById<LinearLayout>(R.id.lySearchResults).visibility =
                        View.GONE
                requireView().findViewById<LinearLayout>(R.id.lyOldSearch).visibility = View.GONE
                requireView().findViewById<LinearLayout>(R.id.lyCategories).visibility = View.GONE
                requireView().findViewById<AppCompatTextView>(R.id.txtShowSearchTitle).visibility =
                    View.VISIBLE
                requireView().findViewById<AppCompatTextView>(R.id.txtEpisodeSearchTitle).visibility =
                    View.VISIBLE
                requireView().findViewById<AppCompatTextView>(R.id.txtChannelSearchTitle).visibility =
                    View.VISIBLE
                requireView().findViewById<AppCompatTextView>(R.id.txtSearchResult).visibility = View.GONE
                // doFinally below hides the loading indicator on success, on error and on
                // disposal.
                showLoading()
                isSearched = true
            }
            .doFinally { hideLoading() }
            .subscribe({ response ->
                if (response != null) {
                    if (!response.shows.isNullOrEmpty()) {
                        showListAdapter.setShowList(response.shows)
                    } else {
                        requireView().findViewById<AppCompatTextView>(R.id.txtShowSearchTitle).visibility =
                            View.GONE
                    }
                    if (!response.episodes.isNullOrEmpty()) {
                        episodeListAdapter.setEpisodeList(response.episodes)
                        // The episode adapter also gets the show list whenever it is non-null,
                        // even when it is empty.
                        if (response.shows != null) {
                            episodeListAdapter.setShowList(response.shows)
                        }
                    } else {
                        requireView().findViewById<AppCompatTextView>(R.id.txtEpisodeSearchTitle).visibility =
                            View.GONE
                    }
                    if (!response.channels.isNullOrEmpty()) {
                        // Channel results are hidden when any EBA channel is among them
                        var searchEBA = false
                        response.channels.forEach { channel ->
                            if (channel.title == "TRT EBA Ortaokul" || channel.title == "TRT EBA İlkokul" || channel.title == "TRT EBA Lise") {
                                searchEBA = true
                            }
                        }

                        if (!searchEBA) {
                            searchChannelListAdapter.setChannelList(response.channels)
                        } else {
                            binding.txtChannelSearchTitle.visibility = View.GONE
                        }
                    } else {
                        binding.txtChannelSearchTitle.visibility = View.GONE
                    }
                    // && binds tighter than ||. So the term counts as having no result when shows
                    // and episodes are both null, or both non-null and empty; channels are
                    // ignored. Example: an empty show list with null episodes meets neither case
                    // and opens the results layout with both titles hidden.
                    if (response.shows == null && response.episodes == null ||
                        (response.shows != null && response.shows.isEmpty() && response.episodes != null && response.episodes.isEmpty())
                    ) {
                        requireView().findViewById<AppCompatTextView>(R.id.txtSearchResult).visibility =
                                View.VISIBLE
                        requireView().findViewById<AppCompatTextView>(R.id.txtSearchResult).text =
                            String.format(
                                getString(R.string.empty_result),
                                text
                            )
                        // The event is sent and the timer reset here. With count back at 0, the
                        // next search() does not report this search a second time.
                        eventMap["search_result_success"] = 0
                        FAUtils.event("search", eventMap)
                        resetTimer()
                    } else {
                        requireView().findViewById<LinearLayout>(R.id.lySearchResults).visibility =
                                View.VISIBLE
                        // On success, the flag is only stored in the shared map; no event is sent
                        // at this point.
                        eventMap["search_result_success"] = 1
                    }

                    // Nested scrolling of the category scroller stays off while results are shown;
                    // the back action on the search icon turns it on again.
                    ViewCompat.setNestedScrollingEnabled(
                        requireView().findViewById<NestedScrollView>(R.id.nsvCategory), false
                    )
                } else {
                    // A null response shows the empty message but does not stop the timer. The
                    // layouts stay as doOnSubscribe left them.
                    requireView().findViewById<AppCompatTextView>(R.id.txtSearchResult).visibility =
                        View.VISIBLE
                    requireView().findViewById<AppCompatTextView>(R.id.txtSearchResult).text =
                        String.format(
                            getString(R.string.empty_result),
                            text
                        )
                }
            }, { e ->
                handleError(e)
            }), compositeDisposable)

    }

    override fun handleError(error: Throwable) {
        // Falls back to toString() when the error has no localized message.
        Toast.makeText(context, error.localizedMessage ?: error.toString(), Toast.LENGTH_SHORT)
            .show()
    }

    override fun onClick(v: View?) {
        // Routes by the tapped tile's tag. PROGRAMS opens the genre list, EDUCATION opens
        // EducationFragment, five other categories open CategoryDetailFragment with the browse tab
        // path, and any other tag does nothing. A null view throws at the !!.
        if (v!!.tag == Category.PROGRAMS.key) {
            FragmentUtil.changeFragment(activity, R.id.controller_container, "BrowseGenres", BrowseGenresFragment(), true)
        } else if (v.tag == Category.KID.key) {
            FragmentUtil.changeFragment(
                activity, R.id.controller_container, "CategoryDetail",
                CategoryDetailFragment.newInstance(Category.KID.key, TabPath.BROWSE.key), true
            )
        } else if (v.tag == Category.TVSHOWS.key) {
            FragmentUtil.changeFragment(
                activity, R.id.controller_container, "CategoryDetail",
                CategoryDetailFragment.newInstance(Category.TVSHOWS.key, TabPath.BROWSE.key), true
            )
        } else if (v.tag == Category.DISABILITY.key) {
            FragmentUtil.changeFragment(
                activity, R.id.controller_container, "CategoryDetail",
                CategoryDetailFragment.newInstance(Category.DISABILITY.key, TabPath.BROWSE.key), true
            )
        } else if (v.tag == Category.DOCUMENTARY.key) {
            FragmentUtil.changeFragment(
                activity, R.id.controller_container, "CategoryDetail",
                CategoryDetailFragment.newInstance(Category.DOCUMENTARY.key, TabPath.BROWSE.key), true
            )
        } else if (v.tag == Category.MUSIC.key) {
            FragmentUtil.changeFragment(
                activity, R.id.controller_container, "CategoryDetail",
                CategoryDetailFragment.newInstance(Category.MUSIC.key, TabPath.BROWSE.key), true
            )
        } else if (v.tag == Category.EDUCATION.key) {
            FragmentUtil.changeFragment(
                    activity, R.id.controller_container, "EducationFragment",
                    EducationFragment.newInstance("education", "education"), true
            )
        }
    }

    /**
     * Only an empty string is rejected, so whitespace-only text from the keyboard action still
     * sends a request.
     */
    private fun validateText(s: String): Boolean {
        if (s.isEmpty()) {
            Toast.makeText(context, "Lütfen geçerli bir karakter giriniz.", Toast.LENGTH_SHORT)
                .show()
            return false
        }
        return true
    }

    override fun onClickItem(key: String) {
        // Setting the text drives both text listeners: the clear icon updates, and the debounced
        // stream runs a search if the term has at least two characters. The term is not saved
        // again and the keyboard is left as it is.
        requireView().findViewById<AppCompatEditText>(R.id.etSearch).setText(key)
    }
}
