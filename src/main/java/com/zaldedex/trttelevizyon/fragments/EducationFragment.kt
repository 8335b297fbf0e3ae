/*
 * Loads the education page for a fixed season, puts its headline in the toolbar and fills a
 * two-column grid with its classes. The path argument, which defaults to the education tab key, is
 * both logged and handed to the adapter; the source path falls back to App.lastTab. The request
 * shows loading when subscribed, hides it when finished, sends errors to handleError, and is
 * cleared when the view goes away.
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
import com.zaldedex.trttelevizyon.adapter.EducationClassListAdapter
import com.zaldedex.trttelevizyon.adapter.GridItemDecoration
import com.zaldedex.trttelevizyon.base.BaseFragment
import com.zaldedex.trttelevizyon.base.ServicePageContract
import com.zaldedex.trttelevizyon.databinding.FragmentEducationBinding
import com.zaldedex.trttelevizyon.enums.TabPath
import com.zaldedex.trttelevizyon.extentions.addTo
import com.zaldedex.trttelevizyon.extentions.getPx
import com.zaldedex.trttelevizyon.extentions.performOnBackOutOnMain
import com.zaldedex.trttelevizyon.network.ApiUtils
import com.zaldedex.trttelevizyon.utils.FAUtils
import com.zaldedex.trttelevizyon.utils.ScreenUtil
import io.reactivex.disposables.CompositeDisposable

/**
 * The distance-learning page: the classes of `edupage` as a grid; a class opens its
 * EducationDetailActivity.
 */
class EducationFragment : BaseFragment<FragmentEducationBinding>(), ServicePageContract {

    /**
     * In onDestroyView the container is cleared, not disposed, so the same container can take the
     * request of a later view of this fragment.
     */
    override var compositeDisposable: CompositeDisposable = CompositeDisposable()
    /**
     * Assigned in onViewCreated before the request starts, so the subscribe callback can rely on
     * it.
     */
    private lateinit var classAdapter: EducationClassListAdapter

    override fun getFragmentLayout(): Int = R.layout.fragment_education

    override fun clearDisposable(compositeDisposable: CompositeDisposable) = compositeDisposable.clear()

    override fun handleError(error: Throwable) {}

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (view.findViewById<View>(R.id.toolbar).layoutParams as ViewGroup.MarginLayoutParams).topMargin =
            ScreenUtil.getStatusBarHeight(requireContext())
        view.findViewById<ImageView>(R.id.backButton).setOnClickListener { requireActivity().onBackPressed() }
        // A fragment made without newInstance has no arguments, so the path falls back to the
        // education tab key.
        val path = arguments?.getString("path") ?: TabPath.EDUCATION.key
        FAUtils.event("screen_view_trt", "path", path, "source_path", arguments?.getString("source_path") ?: App.lastTab)

        classAdapter = EducationClassListAdapter(requireActivity(), path)
        view.findViewById<RecyclerView>(R.id.rvEducation).apply {
            layoutManager = GridLayoutManager(requireActivity(), 2)
            adapter = classAdapter
            addItemDecoration(GridItemDecoration(getPx(16), 2))
        }
        // The request starts with each new view, with SEASON as its parameter.
        ApiUtils.requests.getEduPage(SEASON)
            .performOnBackOutOnMain(App.scheduler)
            .doOnSubscribe { showLoading() }
            .doFinally { hideLoading() }
            .subscribe({
                // A missing headline sets a null title, which leaves the toolbar empty.
                view.findViewById<AppCompatTextView>(R.id.toolbarTitle).text = it.headline?.title
                // Null categories become an empty list, so the grid is cleared instead of failing.
                classAdapter.setClasses(it.categories ?: emptyList())
            }, ::handleError)
            .addTo(compositeDisposable)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing after super cancels a request still in flight, so its callback does not run
        // against a destroyed view.
        clearDisposable(compositeDisposable)
    }

    companion object {
        /**
         * Sent unchanged as the parameter of every edupage request.
         */
        const val SEASON = "2021"

        /**
         * The keys "path" and "source_path" must match the ones read in onViewCreated.
         */
        fun newInstance(path: String, sourcePath: String): EducationFragment = EducationFragment().apply {
            arguments = Bundle().apply {
                putString("path", path)
                putString("source_path", sourcePath)
            }
        }
    }
}
