/*
 * Shows one category's shows in a two-column grid. newInstance stores the category key and source
 * path as arguments. onViewCreated reads them back, logs a screen-view event, builds the grid,
 * starts the fetch and sets the toolbar title. The fetch's subscription goes into
 * compositeDisposable, which onDestroyView clears so no late result reaches a destroyed view.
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
import com.zaldedex.trttelevizyon.databinding.FragmentCategoryDetailBinding
import com.zaldedex.trttelevizyon.enums.Category
import com.zaldedex.trttelevizyon.extentions.addTo
import com.zaldedex.trttelevizyon.extentions.getPx
import com.zaldedex.trttelevizyon.extentions.performOnBackOutOnMain
import com.zaldedex.trttelevizyon.network.ApiUtils
import com.zaldedex.trttelevizyon.utils.FAUtils
import com.zaldedex.trttelevizyon.utils.ScreenUtil
import io.reactivex.disposables.CompositeDisposable

class CategoryDetailFragment : BaseFragment<FragmentCategoryDetailBinding>(),
    ServicePageContract, View.OnClickListener {

    private lateinit var showListAdapter: ShowListAdapter
    /**
     * Holds the subscriptions of the current view. It is only cleared, never disposed, so a
     * recreated view can still add new ones.
     */
    override var compositeDisposable: CompositeDisposable = CompositeDisposable()
    override fun getFragmentLayout(): Int = R.layout.fragment_category_detail

    /**
     * clear() disposes the held subscriptions but keeps the container usable. After dispose(),
     * later additions would be disposed at once.
     */
    override fun clearDisposable(compositeDisposable: CompositeDisposable) = compositeDisposable.clear()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activity?.window?.let { window ->
            ScreenUtil.apply {
                clearLightStatusBar(window)
                clearStatusBar(window)
            }
        }

        (requireView().findViewById<View>(R.id.toolbar).layoutParams as ViewGroup.MarginLayoutParams).topMargin = ScreenUtil.getStatusBarHeight(requireContext())
        // The top margin was changed in place on the existing params, so a new layout pass is
        // requested to apply it and keep the toolbar below the status bar.
        requireView().findViewById<View>(R.id.toolbar).requestLayout()
        requireView().findViewById<ImageView>(R.id.backButton).setOnClickListener(this)


        // Both casts throw if an argument is missing, so the fragment must be created through
        // newInstance, which sets both keys.
        val key = requireArguments().get("CatKey") as String
        val fromPage = requireArguments().get("source_path") as String
        FAUtils.event(
            "screen_view_trt",
            "path", key,
            "source_path", fromPage
        )
        showListAdapter = ShowListAdapter(requireActivity(), key)
        requireView().findViewById<RecyclerView>(R.id.rvCategoryShowList).layoutManager =
                GridLayoutManager(requireActivity(), 2)
        requireView().findViewById<RecyclerView>(R.id.rvCategoryShowList).adapter =
                showListAdapter
        // The spacing decoration is given 2 columns to match the span count of the
        // GridLayoutManager above. If one changes, the other must change too.
        requireView().findViewById<RecyclerView>(R.id.rvCategoryShowList).addItemDecoration(GridItemDecoration(getPx(16),2))

        // The title is set right away while the fetch completes later on the main thread.
        getShowList(key)
        // Set Title
        setTitle(key)
    }

    /**
     * Loads the shows for the key and hands them to the adapter. performOnBackOutOnMain with
     * App.scheduler sets the threads, and errors go to handleError.
     */
    private fun getShowList(key: String) {
        ApiUtils.requests.getCategoryShows(key)
            .performOnBackOutOnMain(App.scheduler)
            .doOnSubscribe {
                // Runs when the subscription starts, so loading shows before the request begins.
                showLoading()
            }
            .doFinally { hideLoading() }
            .subscribe({
                // A null response leaves the adapter unchanged.
                it?.let {
                    // Hands the response's shows.contents to the adapter.
                    showListAdapter.setShowList(it.shows.contents)
                }
            }, ::handleError).addTo(compositeDisposable)
    }

    override fun handleError(error: Throwable) {}
    override fun onDestroyView() {
        super.onDestroyView()
        clearDisposable(compositeDisposable)
    }

    private fun setTitle(key: String?){
        // A null key leaves the title as the layout sets it. So does a key that matches none of
        // the categories below.
        if (key == null) return

        // The key is compared with each Category's key string in turn. For example, a key equal to
        // Category.MUSIC.key sets the music string.
        if (key == Category.NEWANDPOPULAR.key){
            requireView().findViewById<AppCompatTextView>(R.id.toolbarTitle).text = getString(R.string.new_and_popular)
        }
        else if (key == Category.TVSHOWS.key){
            requireView().findViewById<AppCompatTextView>(R.id.toolbarTitle).text = getString(R.string.tv_shows)
        }
        else if (key == Category.KID.key){
            requireView().findViewById<AppCompatTextView>(R.id.toolbarTitle).text = getString(R.string.kid)
        }
        else if (key == Category.PROGRAMS.key){
            requireView().findViewById<AppCompatTextView>(R.id.toolbarTitle).text = getString(R.string.programs)
        }
        else if (key == Category.DISABILITY.key){
            requireView().findViewById<AppCompatTextView>(R.id.toolbarTitle).text = getString(R.string.disability)
        }
        else if (key == Category.DOCUMENTARY.key){
            requireView().findViewById<AppCompatTextView>(R.id.toolbarTitle).text = getString(R.string.documentary)
        }
        else if (key == Category.MUSIC.key){
            requireView().findViewById<AppCompatTextView>(R.id.toolbarTitle).text = getString(R.string.music)
        }
        else if (key == Category.FILMS.key){
            requireView().findViewById<AppCompatTextView>(R.id.toolbarTitle).text = getString(R.string.films)
        }
        else if (key == Category.ARCHIVE.key){
            requireView().findViewById<AppCompatTextView>(R.id.toolbarTitle).text = getString(R.string.trt_archive)
        }
    }

    override fun onClick(v: View?) {
        // The !! throws if the click arrives without a view.
        when (v!!.id) {
            // The branch value is the back button's id, looked up on each click. Clicks from views
            // with other ids do nothing.
            requireView().findViewById<ImageView>(R.id.backButton).id -> {
                requireActivity().onBackPressed()
            }
        }
    }

    companion object {
        fun newInstance(key: String, fromPage: String): CategoryDetailFragment {
            val fragment = CategoryDetailFragment()

            val bundle = Bundle()
            // These argument keys must match the ones read in onViewCreated.
            bundle.putString("CatKey", key)
            bundle.putString("source_path", fromPage)

            fragment.arguments = bundle
            println(key)
            return fragment
        }
    }
}
