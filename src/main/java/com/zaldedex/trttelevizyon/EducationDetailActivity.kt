/*
 * Shows one education class. onCreate reads the extras, wires the list and the season tabs, then
 * loads the default season. Each load highlights its tab, fetches the class with the stored user
 * token and fills the header bindings and the adapter. On the first successful load, it also opens
 * the player for the lesson named by the deep link. Subscriptions go into one CompositeDisposable,
 * which is cleared on destroy.
 */
package com.zaldedex.trttelevizyon

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import com.zaldedex.trttelevizyon.adapter.EducationComponentListAdapter
import com.zaldedex.trttelevizyon.base.BaseActivity
import com.zaldedex.trttelevizyon.base.ServicePageContract
import com.zaldedex.trttelevizyon.databinding.ActivityEducationDetailBinding
import com.zaldedex.trttelevizyon.extentions.addTo
import com.zaldedex.trttelevizyon.extentions.performOnBackOutOnMain
import com.zaldedex.trttelevizyon.fragments.EducationFragment
import com.zaldedex.trttelevizyon.network.ApiUtils
import com.zaldedex.trttelevizyon.utils.FAUtils
import com.zaldedex.trttelevizyon.utils.NavigationUtil
import com.zaldedex.trttelevizyon.utils.SharedPreferencesUtil
import io.reactivex.disposables.CompositeDisposable
import timber.log.Timber

/**
 * One class of the education section (`category/{path}`): a header and its lesson rows, one
 * season at a time chosen with the 2019/2020/2021 tabs. Extras: `path`, `source_path`, and
 * `deepLink` (a deep link to one lesson plays it once the class has loaded).
 */
class EducationDetailActivity : BaseActivity(), ServicePageContract {

    override var compositeDisposable = CompositeDisposable()
    private lateinit var binding: ActivityEducationDetailBinding
    private lateinit var path: String
    private var deepLink: String? = null
    /**
     * Lazy because path is only known in onCreate; the adapter takes path when it is created, so
     * it must not be touched before path is assigned.
     */
    private val componentAdapter by lazy { EducationComponentListAdapter(this, path) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_education_detail)
        setLoadingBar(binding.progressLayout.progressLayout)
        // The path extra is required; without it, the !! throws and the screen does not open.
        path = intent.getStringExtra("path")!!
        deepLink = intent.getStringExtra("deepLink")
        FAUtils.event("screen_view_trt", "path", path, "source_path", intent.getStringExtra("source_path"))
        binding.btnClose.setOnClickListener { finish() }
        binding.backButton.setOnClickListener { finish() }
        binding.rvEducationDetailComponetList.layoutManager = LinearLayoutManager(this)
        binding.rvEducationDetailComponetList.adapter = componentAdapter
        binding.tabSeason2019.setOnClickListener { loadSeason("2019") }
        binding.tabSeason2020.setOnClickListener { loadSeason("2020") }
        binding.tabSeason2021.setOnClickListener { loadSeason("2021") }
        // The first season shown comes from EducationFragment.SEASON.
        loadSeason(EducationFragment.SEASON)
    }

    private fun loadSeason(season: String) {
        // Only the tab matching season turns white and the rest use white_60; for example, "2020"
        // lights the middle tab. A season outside the three keys leaves all tabs dimmed.
        mapOf("2019" to binding.tabSeason2019Text, "2020" to binding.tabSeason2020Text, "2021" to binding.tabSeason2021Text)
            .forEach { (key, text) ->
                text.setTextColor(ContextCompat.getColor(this, if (key == season) R.color.white else R.color.white_60))
            }
        // Every tab tap sends a new request; doOnSubscribe and doFinally show the loading bar,
        // then hide it after success, error or disposal.
        ApiUtils.requests.getEduCategoryDetail(path, SharedPreferencesUtil.getUserToken(this), season)
            .performOnBackOutOnMain(App.scheduler)
            .doOnSubscribe { showLoading() }
            .doFinally { hideLoading() }
            .subscribe({ response ->
                binding.headline = response.headline
                binding.category = response.category
                // Missing components count as an empty list, which hides the list view.
                val components = response.components ?: emptyList()
                componentAdapter.setComponents(components)
                binding.rvEducationDetailComponetList.visibility = if (components.isEmpty()) View.GONE else View.VISIBLE
                // The link is cleared before the search, so it is used only once, even when no
                // lesson matches, and later season loads never reopen the player.
                deepLink?.let { link ->
                    deepLink = null
                    // Searches every content of every component for a video whose path equals the
                    // link; the first match wins.
                    components.flatMap { it.contents }.mapNotNull { it.video }.firstOrNull { it.path == link }?.let {
                        NavigationUtil.goActivityWExtra(this, VideoPlayerActivity::class.java, "path", it.path, "source_path", path)
                    }
                }
            }, ::handleError)
            .addTo(compositeDisposable)
    }

    /**
     * Errors are only logged; the screen keeps what it showed before.
     */
    override fun handleError(error: Throwable) {
        Timber.tag("EducationDetail").e(error)
    }

    override fun clearDisposable(compositeDisposable: CompositeDisposable) {
        compositeDisposable.clear()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clearing after super.onDestroy drops pending responses, so they do not update a
        // destroyed screen.
        clearDisposable(compositeDisposable)
    }
}
