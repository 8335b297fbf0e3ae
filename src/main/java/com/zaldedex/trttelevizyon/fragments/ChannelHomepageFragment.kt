/*
 * Shows one channel's homepage inside a fragment. The Channel passed in the arguments supplies the
 * header gradient colour, the logo and the slug, and the slug is used to request the channel
 * homepage. The response fills two lists: a horizontal strip of the current and upcoming
 * broadcasts, and a vertical ExoRecyclerView of genre and square-list components. Pull-to-refresh,
 * the global force-refresh flag checked in onResume and the first setup all run that same request,
 * and its subscription is kept in compositeDisposable. The host activity's bottom navigation stays
 * hidden while this fragment has a view.
 */
package com.zaldedex.trttelevizyon.fragments

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.zaldedex.trttelevizyon.App
import com.zaldedex.trttelevizyon.R
import com.zaldedex.trttelevizyon.adapter.HomepageListAdapter
import com.zaldedex.trttelevizyon.adapter.StreamingListAdapter
import com.zaldedex.trttelevizyon.base.BaseFragment
import com.zaldedex.trttelevizyon.base.ServicePageContract
import com.zaldedex.trttelevizyon.custom.ExoRecyclerView
import com.zaldedex.trttelevizyon.custom.WebviewDialog
import com.zaldedex.trttelevizyon.databinding.FragmentChannelHomepageBinding
import com.zaldedex.trttelevizyon.enums.ComponentsType
import com.zaldedex.trttelevizyon.extentions.addTo
import com.zaldedex.trttelevizyon.extentions.getPx
import com.zaldedex.trttelevizyon.extentions.performOnBackOutOnMain
import com.zaldedex.trttelevizyon.network.ApiUtils
import com.zaldedex.trttelevizyon.network.models.epg.EPGInfo
import com.zaldedex.trttelevizyon.network.models.homepage.HomepageItem
import com.zaldedex.trttelevizyon.network.models.homepage.HomepageItems
import com.zaldedex.trttelevizyon.network.models.livestream.Channel
import com.zaldedex.trttelevizyon.utils.ScreenUtil
import com.zaldedex.trttelevizyon.utils.SharedPreferencesUtil
import io.reactivex.disposables.CompositeDisposable

class ChannelHomepageFragment : BaseFragment<FragmentChannelHomepageBinding>(),
    ServicePageContract {
    companion object {
        //TODO key, color, logo zaten Channel Item içinde gelmekte. Update edilmeli.
        fun newInstance(key: String, color: String, logo: String, item: Channel): ChannelHomepageFragment {
            return ChannelHomepageFragment().apply {
                arguments = Bundle().apply {
                    putSerializable("ChannelItem", item)
                }
            }.also {
                // Empties the app-wide homepage item list each time a channel page is built,
                // before the fragment is attached.
                App.homepageItems.clear()
            }
        }
    }

    /**
     * Read from the arguments in inits; getHomePage uses its slug, so no request may run before
     * inits has set it.
     */
    private lateinit var channelItem: Channel
    /**
     * Belongs to the host activity; inits hides it and onDestroyView shows it again.
     */
    private lateinit var bottom_navigation: BottomNavigationView
    private lateinit var streamingListAdapter: StreamingListAdapter
    private lateinit var homepageAdapter: HomepageListAdapter
    private lateinit var linearLayoutManager: LinearLayoutManager
    /**
     * Holds the subscriptions from getHomePage and getUser; clearDisposable calls clear, which
     * ends them but leaves the container usable for later requests.
     */
    override var compositeDisposable = CompositeDisposable()

    override fun handleError(error: Throwable) {
    }

    override fun clearDisposable(compositeDisposable: CompositeDisposable) {
        compositeDisposable.clear()
    }

    override fun getFragmentLayout(): Int {
        return R.layout.fragment_channel_homepage
    }

    override fun onResume() {
        super.onResume()
        val exoRecyclerView = requireView().findViewById<ExoRecyclerView>(R.id.rvChannelHomepage)
        exoRecyclerView.onResumePlayer()

        // The flag is reset before fetching, so one raised flag causes one refresh no matter how
        // many resumes follow.
        if (App.forceRefreshHomePage) {
            App.forceRefreshHomePage = false
            getHomePage()
        }
    }

    override fun onPause() {
        super.onPause()
        val exoRecyclerView = requireView().findViewById<ExoRecyclerView>(R.id.rvChannelHomepage)
        exoRecyclerView.onPausePlayer()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activity?.window?.let {
            ScreenUtil.clearLightStatusBar(it)
            ScreenUtil.clearStatusBar(it)
        }

        (requireView().findViewById<FrameLayout>(R.id.channelRootLay)
            .layoutParams as FrameLayout.LayoutParams)
            .topMargin = ScreenUtil.getStatusBarHeight(activity = requireActivity())
        // requestLayout applies the new top margin, which equals the status bar height, so the
        // content starts below the status bar.
        requireView().findViewById<FrameLayout>(R.id.channelRootLay).requestLayout()
        // inits must run first because it sets channelItem and the adapter; actions only attaches
        // listeners.
        inits()
        actions()
    }

    private fun inits() {
        requireView().findViewById<LinearLayout>(R.id.channelHeader).visibility = View.GONE
        bottom_navigation = requireActivity().findViewById(R.id.bottom_navigation)
        bottom_navigation.visibility = View.GONE

        // The cast throws if the "ChannelItem" argument is missing, so the fragment should be
        // created through newInstance.
        channelItem = arguments?.getSerializable("ChannelItem") as Channel

        // The gradient runs from the channel's own colour to black_bg; Color.parseColor throws
        // IllegalArgumentException for a string it cannot parse, such as one without the leading
        // '#'.
        val colors =
            intArrayOf(Color.parseColor(channelItem.backgroundColor), ContextCompat.getColor(requireContext(), R.color.black_bg))
        val gradientDrawable =
            ResourcesCompat.getDrawable(resources, R.drawable.bg_channel_headline_image, null) as GradientDrawable
        gradientDrawable.setColors(colors)
        binding.channelHeader?.background = gradientDrawable
        getHomePage()
        Glide.with(requireContext())
            .load(channelItem.livestreamLogoUrl).into(binding.channelLogo)

        homepageAdapter = HomepageListAdapter(null, null)
        linearLayoutManager = LinearLayoutManager(requireContext())
        requireView().findViewById<ExoRecyclerView>(R.id.rvChannelHomepage)
            .apply {
                layoutManager = linearLayoutManager
                adapter = homepageAdapter
            }

        homepageAdapter.isBrowseChannel(true)

        // Moves the refresh spinner so it starts 30 and ends 90 units down (converted with getPx)
        // instead of at the very top.
        binding.pullToRefreshLayout?.setProgressViewOffset(false, getPx(30), getPx(90))
    }

    /**
     * Each call builds a new adapter and layout manager for rvStream, replacing the ones from the
     * previous load.
     */
    fun setStreamingList(streamList: List<EPGInfo>, liveStreamUrl: String?) {
        streamingListAdapter = StreamingListAdapter(requireContext())
        val manager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        binding.rvStream.adapter = streamingListAdapter
        binding.rvStream.layoutManager = manager
        streamingListAdapter.addList(streamList, liveStreamUrl)
        // Returns to index 0, which getHomePage always fills with the current broadcast.
        binding.rvStream.scrollToPosition(0)
        binding.secondTitle.setOnClickListener {
            // Opens a fixed schedule web page in a dialog; the non-null assertion throws if the
            // fragment has no context.
            val dialog = WebviewDialog((context as Activity?)!!, "https://www.trtizle.com/yayin-akisi")
            dialog.show()
        }
        binding.rvStream.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Index 0 is the current broadcast, so the title reads "current" only while that
                // item is first visible. For example, after a swipe that leaves item 2 first, it
                // changes to "next". The check runs only when the scroll state changes, not on
                // every scrolled pixel.
                if (manager.findFirstVisibleItemPosition() > 0) {
                    binding.title.text = requireContext().getText(R.string.stream_next)
                } else {
                    binding.title.text = requireContext().getText(R.string.stream_current)
                }
            }
        })
    }

    private fun actions() {
        binding.pullToRefreshLayout?.setOnRefreshListener {
            getHomePage()
        }
        requireView().findViewById<FrameLayout>(R.id.closeButton).setOnClickListener {
            // commitAllowingStateLoss lets the removal run even after the activity state is saved,
            // but the removal may then be lost if that state is restored.
            requireFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss()
        }
    }

    private fun getHomePage() {
        // A new HomepageItems per request makes a refresh replace the previous list instead of
        // adding to it.
        val homepageItems = HomepageItems()
        val disposable = ApiUtils.requests
            .getChannelHomePage(SharedPreferencesUtil.getUserToken(requireContext()) , channelItem.slug)
            .performOnBackOutOnMain(App.scheduler)
            .doOnSubscribe {
                // The spinner is switched on at subscription and off in doFinally, which runs
                // after both success and error.
                binding.pullToRefreshLayout.isRefreshing = true
            }
            .doFinally {
                binding.pullToRefreshLayout.isRefreshing = false
            }.subscribe({
                it?.let {
                    homepageItems
                        .apply {
                            val streamList = mutableListOf<EPGInfo>()
                            // A missing current or upComing makes a non-null assertion throw
                            // inside the success lambda, which RxJava passes on to the error
                            // consumer.
                            streamList.add(it.liveStreamResponse?.current!!)
                            streamList.addAll(it.liveStreamResponse!!.upComing!!)
                            setStreamingList(streamList, it.liveStreamResponse?.url)
                            // Only GENRE and CHANNEL_SQUARE_LIST components are kept, in the order
                            // the server sends them; any other type is skipped.
                            it.components!!.forEach { item ->
                                when (item.type) {
                                    ComponentsType.GENRE.key -> {
                                        add(HomepageItem().setGenreItem(item, item.orderNo))
                                    }
                                    ComponentsType.CHANNEL_SQUARE_LIST.key -> {
                                        add(HomepageItem().setChannelSquareItem(item))
                                    }
                                }
                            }
                        }.let { result ->
                            loadHomepageItems(result)
                        }
                }
            }, { error ->
                handleError(error)
            })
        // Registering the subscription lets clearDisposable cancel a request that is still
        // running.
        addTo(disposable, compositeDisposable)
    }

    private fun loadHomepageItems(homepageItems: HomepageItems) {
        // The adapter and the ExoRecyclerView get the same list, so the rows and their media
        // objects stay lined up. The header, hidden in inits, appears only after the first
        // successful load.
        homepageAdapter.setList(homepageItems.all)
        getView()?.findViewById<ExoRecyclerView>(R.id.rvChannelHomepage)?.setMediaObjects(homepageItems.all)
        requireView().findViewById<LinearLayout>(R.id.channelHeader).visibility = View.VISIBLE
    }

    override fun onDestroyView() {
        // Shows the navigation again before the view is torn down, undoing the hiding done in
        // inits.
        bottom_navigation.visibility = View.VISIBLE

        super.onDestroyView()

    }

    /**
     * Requests the user for the given session and stores the result in App.user. The user ID is
     * also saved to preferences and analytics, but only while a context is attached.
     */
    private fun getUser(session: String) {
        val disposable = ApiUtils.requests
            .getUser(session)
            .performOnBackOutOnMain(App.scheduler)
            .doOnSubscribe {
            }
            .doFinally {
                hideLoading()
            }.subscribe({
                it?.let {
                    context?.let { ctx ->
                        SharedPreferencesUtil.setUserID(ctx, it.id)
                        App.mFirebaseAnalytics?.setUserId(it.id)
                    }
                    App.user = it
                }
            }, {
                handleError(it)
            })
        addTo(disposable, compositeDisposable)
    }
}
