/*
 * Shows the shows of one genre. It resets the status bar, places the toolbar below it, logs a
 * screen view for the genre, and loads the genre's shows into a two-column grid. The genre key and
 * source path come from the arguments that newInstance sets. The request is held in
 * compositeDisposable and cleared in onDestroyView.
 */
package com.zaldedex.trttelevizyon.fragments

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zaldedex.trttelevizyon.App
import com.zaldedex.trttelevizyon.R
import com.zaldedex.trttelevizyon.adapter.GridItemDecoration
import com.zaldedex.trttelevizyon.adapter.ShowListAdapter
import com.zaldedex.trttelevizyon.base.BaseFragment
import com.zaldedex.trttelevizyon.base.ServicePageContract
import com.zaldedex.trttelevizyon.databinding.FragmentGenreBinding
import com.zaldedex.trttelevizyon.extentions.addTo
import com.zaldedex.trttelevizyon.extentions.getPx
import com.zaldedex.trttelevizyon.extentions.performOnBackOutOnMain
import com.zaldedex.trttelevizyon.network.ApiUtils
import com.zaldedex.trttelevizyon.utils.FAUtils
import com.zaldedex.trttelevizyon.utils.ScreenUtil
import io.reactivex.disposables.CompositeDisposable

/**
 * The shows of one genre as a two-column grid, from `genre/{key}`; the title is the genre's name
 * from the menu (App.genres), else its key.
 */
class GenreFragment : BaseFragment<FragmentGenreBinding>(), ServicePageContract {

    /**
     * Assigned in onViewCreated before getShowList, which writes the result into it.
     */
    private lateinit var showListAdapter: ShowListAdapter
    override var compositeDisposable: CompositeDisposable = CompositeDisposable()
    override fun getFragmentLayout(): Int = R.layout.fragment_genre

    /**
     * clear rather than dispose leaves the container usable for the next view's request.
     */
    override fun clearDisposable(compositeDisposable: CompositeDisposable) = compositeDisposable.clear()

    override fun handleError(error: Throwable) {}

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both calls act on the hosting activity's window, which outlives this fragment, and they
        // are skipped when the fragment has no activity or window.
        activity?.window?.let {
            ScreenUtil.clearLightStatusBar(it)
            ScreenUtil.clearStatusBar(it)
        }
        (view.findViewById<View>(R.id.toolbar).layoutParams as ViewGroup.MarginLayoutParams).topMargin =
            ScreenUtil.getStatusBarHeight(requireContext())
        view.findViewById<ImageView>(R.id.backButton).setOnClickListener { requireActivity().onBackPressed() }

        // requireArguments throws without arguments and !! throws without a GenreKey, so this
        // fragment must be created through newInstance.
        val key = requireArguments().getString("GenreKey")!!
        // May be null when newInstance was not used; it is logged as it is.
        val fromPage = requireArguments().getString("source_path")
        FAUtils.event("screen_view_trt", "path", "genre/$key", "source_path", fromPage)
        // Shows the menu name when App.genres has an entry with this key; a key missing from the
        // menu is shown as it is.
        view.findViewById<AppCompatTextView>(R.id.toolbarTitle).text =
            App.genres.firstOrNull { it.key == key }?.value ?: key

        showListAdapter = ShowListAdapter(requireActivity(), key)
        view.findViewById<RecyclerView>(R.id.rvGenreShowList).apply {
            layoutManager = GridLayoutManager(requireActivity(), 2)
            adapter = showListAdapter
            // The 16 dp spacing is converted to px, and the decoration's column count of 2 matches
            // the grid's span count.
            addItemDecoration(GridItemDecoration(getPx(16), 2))
        }
        // Called after the adapter is attached, because the result goes straight into it.
        getShowList(key)
    }

    private fun getShowList(key: String) {
        // A null result is skipped; otherwise the genre's show contents replace the grid. Errors
        // go to handleError, and loading is hidden either way.
        ApiUtils.requests.getGenreShows(key)
            .performOnBackOutOnMain(App.scheduler)
            .doOnSubscribe { showLoading() }
            .doFinally { hideLoading() }
            .subscribe({ it?.let { showListAdapter.setShowList(it.shows.contents) } }, ::handleError)
            .addTo(compositeDisposable)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing after super cancels a request still in flight, so its result does not reach a
        // destroyed view.
        clearDisposable(compositeDisposable)
    }

    companion object {
        /**
         * Stores both values under the keys that onViewCreated reads; a missing GenreKey would
         * make that read throw.
         */
        fun newInstance(genreKey: String, sourcePath: String): GenreFragment = GenreFragment().apply {
            arguments = Bundle().apply {
                putString("GenreKey", genreKey)
                putString("source_path", sourcePath)
            }
        }
    }
}
