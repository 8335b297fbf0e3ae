/*
 * Loads the home tab's rows and shows them in a list whose items can play media. getHomePage reads
 * the stored token, fetches the page, turns it into typed rows with toRows and passes them to
 * loadRows, which feeds both the adapter and the ExoRecyclerView. With a token it then asks for
 * the continue-watching list and splices a row into the same list. Every request joins one
 * CompositeDisposable, which is cleared when the view goes. Pull-to-refresh and a pending forced
 * refresh on resume both rerun getHomePage.
 */
package com.zaldedex.trttelevizyon.fragments

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager.widget.ViewPager
import com.zaldedex.trttelevizyon.App
import com.zaldedex.trttelevizyon.R
import com.zaldedex.trttelevizyon.adapter.HomepageListAdapter
import com.zaldedex.trttelevizyon.base.BaseFragment
import com.zaldedex.trttelevizyon.base.ServicePageContract
import com.zaldedex.trttelevizyon.custom.ExoRecyclerView
import com.zaldedex.trttelevizyon.databinding.FragmentHomepageBinding
import com.zaldedex.trttelevizyon.extentions.addTo
import com.zaldedex.trttelevizyon.extentions.performOnBackOutOnMain
import com.zaldedex.trttelevizyon.network.ApiUtils
import com.zaldedex.trttelevizyon.network.models.homepage.HomepageItem
import com.zaldedex.trttelevizyon.network.models.homepage.HomepageResponse
import com.zaldedex.trttelevizyon.utils.ScreenUtil
import com.zaldedex.trttelevizyon.utils.SharedPreferencesUtil
import io.reactivex.disposables.CompositeDisposable
import timber.log.Timber

/**
 * The home tab: the rows of `homepage` for the stored session. For a signed-in user the
 * continue-watching row (type 6) is filled from `usercwlist` and put after the first row.
 * A sign-in, sign-out or list change elsewhere sets App.forceRefreshHomePage, which reloads on
 * resume.
 */
class HomepageFragment : BaseFragment<FragmentHomepageBinding>(), ServicePageContract,
    HomepageListAdapter.OnItemClickListener {

    /**
     * Cleared rather than disposed in onDestroyView, so the same container still accepts new
     * subscriptions when the view is created again.
     */
    override var compositeDisposable: CompositeDisposable = CompositeDisposable()
    private lateinit var homepageAdapter: HomepageListAdapter

    override fun getFragmentLayout(): Int = R.layout.fragment_homepage

    override fun clearDisposable(compositeDisposable: CompositeDisposable) = compositeDisposable.clear()

    /**
     * Every request here ends in this handler: failures are only logged, no message reaches the
     * user, and rows already shown stay on screen.
     */
    override fun handleError(error: Throwable) {
        Timber.tag("Homepage").e(error)
    }

    /**
     * Looked up on every call and null before the view exists or after it is destroyed, so each
     * caller uses a safe call.
     */
    private fun recycler(): ExoRecyclerView? = view?.findViewById(R.id.rvHomepage)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activity?.window?.let {
            ScreenUtil.clearLightStatusBar(it)
            ScreenUtil.clearStatusBar(it)
        }
        // The adapter is lateinit and set only here, so it must exist before the first
        // getHomePage, whose loadRows writes to it.
        homepageAdapter = HomepageListAdapter(requireActivity(), this)
        recycler()?.apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = homepageAdapter
        }
        // A pull reruns the whole load; the doFinally in getHomePage stops the spinner on success
        // and failure alike.
        binding.pullToRefreshLayout.setOnRefreshListener { getHomePage() }
        getHomePage()
    }

    fun scrollToTop() {
        recycler()?.smoothScrollToPosition(0)
    }

    private fun getHomePage() {
        // An empty stored token counts as signed out: the page request gets null and the
        // continue-watching step is skipped.
        val token = SharedPreferencesUtil.getUserToken(requireContext())?.takeIf { it.isNotEmpty() }
        ApiUtils.requests.getHomePage(token)
            .performOnBackOutOnMain(App.scheduler)
            .doOnSubscribe { showLoading() }
            .doFinally {
                // Runs after success, error or disposal, so neither the loading view nor the pull
                // spinner stays on.
                hideLoading()
                binding.pullToRefreshLayout.isRefreshing = false
            }
            .subscribe({ response ->
                val rows = toRows(response)
                // The page is shown first; the continue-watching row comes from a second request
                // and redraws the list.
                loadRows(rows)
                // The same mutable list goes on, so the extra row is inserted among the rows just
                // built.
                if (token != null) getContinueWatching(token, rows)
            }, ::handleError)
            .addTo(compositeDisposable)
    }

    /** Carousel, headline, recommendations, latest episodes, featured, then one row per genre. */
    private fun toRows(response: HomepageResponse): MutableList<HomepageItem> {
        // Rows are appended in the order of the lines below. A null or empty list adds no row,
        // while headline and featured only need to be non-null. Example: a response with no
        // carousel, a headline and two genres gives [headline, genre, genre].
        val rows = mutableListOf<HomepageItem>()
        // Builds an item of the given type, lets fill set the matching field, and appends it to
        // rows.
        fun row(type: Int, fill: HomepageItem.() -> Unit) = rows.add(HomepageItem().apply { this.type = type; fill() })
        response.carousel?.takeIf { it.isNotEmpty() }?.let { row(HomepageItem.TYPE_CAROUSEL) { carousel = it } }
        response.headline?.let { row(HomepageItem.TYPE_HEADLINE) { headline = it } }
        response.recommendation?.takeIf { it.isNotEmpty() }?.let { row(HomepageItem.TYPE_RECOMMENDATION) { recommendation = it } }
        response.latest?.takeIf { it.isNotEmpty() }?.let { row(HomepageItem.TYPE_LATEST) { latest = it } }
        response.featured?.let { row(HomepageItem.TYPE_FEATURED) { featured = it } }
        // A genre without orderNo takes its index in the list: genres whose orderNo is null and 5
        // get 0 and 5.
        response.genres?.forEachIndexed { i, genre -> rows.add(HomepageItem().setGenreItem(genre, genre.orderNo ?: i)) }
        return rows
    }

    /**
     * Called only with a non-empty token. An empty answer changes nothing, so the rows stay as
     * first loaded.
     */
    private fun getContinueWatching(token: String, rows: MutableList<HomepageItem>) {
        ApiUtils.requests.getContinueWatchingList(token)
            .performOnBackOutOnMain(App.scheduler)
            .subscribe({ watchings ->
                if (watchings.isNotEmpty()) {
                    // Continue watching goes right under the carousel.
                    rows.removeAll { it.type == HomepageItem.TYPE_WATCHINGS }
                    // Any earlier watchings row was just removed, so at most one exists. minOf
                    // keeps the index valid when rows is empty, where it gives 0.
                    rows.add(minOf(1, rows.size), HomepageItem().apply {
                        type = HomepageItem.TYPE_WATCHINGS
                        this.watchings = watchings
                    })
                    loadRows(rows)
                }
            }, ::handleError)
            .addTo(compositeDisposable)
    }

    /**
     * Each load updates the adapter and the recycler's media objects from the same list.
     */
    private fun loadRows(rows: List<HomepageItem>) {
        homepageAdapter.setList(rows)
        recycler()?.setMediaObjects(rows)
    }

    /**
     * Adapter callbacks for the my-list button; both go through changeMyList.
     */
    override fun onAdded(showId: String) = changeMyList(showId, true)

    override fun onDeleted(showId: String) = changeMyList(showId, false)

    private fun changeMyList(showId: String, add: Boolean) {
        // Without a stored token the change is dropped. On success only the my-list screen is
        // flagged for refresh; the home rows are not reloaded.
        val token = SharedPreferencesUtil.getUserToken(requireContext()) ?: return
        (if (add) ApiUtils.requests.addMyList(token, showId) else ApiUtils.requests.deleteMyList(token, showId))
            .performOnBackOutOnMain(App.scheduler)
            .subscribe({ App.forceRefreshMyList = true }, ::handleError)
            .addTo(compositeDisposable)
    }

    /**
     * Resumes the list's player and restarts the carousel timer if a carousel pager is in the
     * view.
     */
    override fun onResume() {
        super.onResume()
        recycler()?.onResumePlayer()
        view?.findViewById<ViewPager>(R.id.vpCarousel)?.let { HomepageListAdapter.startTimer(it) }
        // The flag is reset before the reload, so one change causes one reload.
        if (App.forceRefreshHomePage) {
            App.forceRefreshHomePage = false
            getHomePage()
        }
    }

    /**
     * Stops playback and the shared carousel timer while the tab is hidden; onResume starts both
     * again.
     */
    override fun onPause() {
        super.onPause()
        recycler()?.onPausePlayer()
        HomepageListAdapter.removeTimer()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops pending requests so that none of their callbacks reaches the destroyed view.
        clearDisposable(compositeDisposable)
    }
}
