/*
 * Shows the programmes category of the browse tab as a grid. The toolbar is placed below the
 * status bar, a screen view is logged, and a two-column grid is filled from the genre list already
 * held in App. No request is made here; the grid shows whatever App.genres holds when the view is
 * created and is not refreshed later.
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
import com.zaldedex.trttelevizyon.adapter.GenreListAdapter
import com.zaldedex.trttelevizyon.adapter.GridItemDecoration
import com.zaldedex.trttelevizyon.base.BaseFragment
import com.zaldedex.trttelevizyon.databinding.FragmentBrowseGenresBinding
import com.zaldedex.trttelevizyon.enums.Category
import com.zaldedex.trttelevizyon.enums.TabPath
import com.zaldedex.trttelevizyon.extentions.getPx
import com.zaldedex.trttelevizyon.utils.FAUtils
import com.zaldedex.trttelevizyon.utils.ScreenUtil

/**
 * The programmes category of the browse tab: every genre of the menu as a grid; a genre opens its
 * GenreFragment.
 */
class BrowseGenresFragment : BaseFragment<FragmentBrowseGenresBinding>() {

    override fun getFragmentLayout(): Int = R.layout.fragment_browse_genres

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // After the base setup, the toolbar's top margin is set to the status bar height so the
        // toolbar is not drawn under it.
        super.onViewCreated(view, savedInstanceState)
        (view.findViewById<View>(R.id.toolbar).layoutParams as ViewGroup.MarginLayoutParams).topMargin =
            ScreenUtil.getStatusBarHeight(requireContext())
        view.findViewById<ImageView>(R.id.backButton).setOnClickListener { requireActivity().onBackPressed() }
        view.findViewById<AppCompatTextView>(R.id.toolbarTitle).text = getString(R.string.programs)
        // Both the path and the source are fixed here: the programmes category key and the browse
        // tab key, however the screen was reached.
        FAUtils.event("screen_view_trt", "path", Category.PROGRAMS.key, "source_path", TabPath.BROWSE.key)

        val genreListAdapter = GenreListAdapter(requireActivity())
        view.findViewById<RecyclerView>(R.id.rvGenres).apply {
            layoutManager = GridLayoutManager(requireActivity(), 2)
            adapter = genreListAdapter
            // The 20 dp spacing is converted to px, and the decoration's column count of 2 must
            // match the grid's span count for even gaps.
            addItemDecoration(GridItemDecoration(getPx(20), 2))
        }
        // The genres are set after the adapter is attached; an empty App.genres leaves an empty
        // grid.
        genreListAdapter.setGenres(App.genres)
    }
}
