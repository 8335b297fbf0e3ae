/*
 * Exercises the browse tab of MainActivity and the pages it opens: categories, the genre grid and
 * genre page, channel pages, and search. browse() starts a fresh app and waits until App.genres
 * has loaded, then selects the browse tab and waits for its view. Pages are found by fragment tag.
 * A page counts as open only once its list holds the expected number of rows, because the lists
 * fill asynchronously.
 */
package com.zaldedex.trttelevizyon.screens

import android.os.Looper
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.zaldedex.trttelevizyon.App
import com.zaldedex.trttelevizyon.MainActivity
import com.zaldedex.trttelevizyon.R
import com.zaldedex.trttelevizyon.ShowDetailActivity
import com.zaldedex.trttelevizyon.fragments.BrowseGenresFragment
import com.zaldedex.trttelevizyon.fragments.CategoryDetailFragment
import com.zaldedex.trttelevizyon.fragments.ChannelHomepageFragment
import com.zaldedex.trttelevizyon.fragments.GenreFragment
import com.zaldedex.trttelevizyon.screens.Screens.context
import com.zaldedex.trttelevizyon.screens.Screens.freshApp
import com.zaldedex.trttelevizyon.screens.Screens.nextStarted
import com.zaldedex.trttelevizyon.screens.Screens.rows
import com.zaldedex.trttelevizyon.screens.Screens.startMain
import com.zaldedex.trttelevizyon.screens.Screens.tap
import com.zaldedex.trttelevizyon.screens.Screens.waitUntil
import com.zaldedex.trttelevizyon.utils.SharedPreferencesUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The browse tab, category, genre and channel pages, search rules. */
@RunWith(RobolectricTestRunner::class)
class BrowseTest {

    /**
     * Set by browse(). Reading it before a browse() call throws.
     */
    private lateinit var main: MainActivity

    private fun browse(): View {
        freshApp()
        main = startMain().get()
        // The tab is selected only after App.genres is filled.
        waitUntil("menu") { App.genres.isNotEmpty() }
        main.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.navigation_browse
        waitUntil("browse tab") { main.supportFragmentManager.findFragmentByTag("Browse")?.view != null }
        return main.supportFragmentManager.findFragmentByTag("Browse")!!.requireView()
    }

    private fun list(view: View, id: Int) = view.findViewById<RecyclerView>(id)

    @Test
    fun categoriesGenresAndChannelsOpenTheirPages() {
        var view = browse()
        val categories = rows(list(view, R.id.rvCategories))
        // Category rows carry their key in the view tag, so they are told apart by tag and not by
        // text.
        assertTrue(categories.any { it.tag == "education" })
        tap(categories.first { it.tag == "belgesel" })
        waitUntil("category page with shows") {
            (main.supportFragmentManager.findFragmentByTag("CategoryDetail") as? CategoryDetailFragment)?.view
                ?.let { list(it, R.id.rvCategoryShowList).adapter?.itemCount == 1 } == true
        }
        val page = main.supportFragmentManager.findFragmentByTag("CategoryDetail")!!.requireView()
        tap(rows(list(page, R.id.rvCategoryShowList)).first())
        // Tapping a show launches show detail with that show's path.
        assertEquals("/belgesel/doganin-izinde", nextStarted("show detail").getStringExtra("path"))

        // Back leaves the category page, and the browse view is built again, so it is looked up
        // afresh.
        main.onBackPressed()
        waitUntil("browse again") { main.supportFragmentManager.findFragmentByTag("Browse")?.view != null }
        view = main.supportFragmentManager.findFragmentByTag("Browse")!!.requireView()
        tap(rows(list(view, R.id.rvCategories)).first { it.tag == "programlar" })
        waitUntil("genre grid") { main.supportFragmentManager.findFragmentByTag("BrowseGenres") is BrowseGenresFragment }
        val genres = main.supportFragmentManager.findFragmentByTag("BrowseGenres")!!.requireView()
        // The genre grid's toolbar shows the chosen category's title.
        assertEquals("Programlar", genres.findViewById<TextView>(R.id.toolbarTitle).text.toString())
        tap(rows(list(genres, R.id.rvGenres)).first().findViewById(R.id.cvGenreBg))
        waitUntil("genre page with shows") {
            (main.supportFragmentManager.findFragmentByTag("Genre") as? GenreFragment)?.view
                ?.let { list(it, R.id.rvGenreShowList).adapter?.itemCount ?: 0 > 0 } == true
        }

        // The row keeps only the channel titles that BrowseFragment lists, in EPG order.
        view = browse()
        waitUntil("channel row") { list(view, R.id.rvChannels)?.adapter?.itemCount == 3 }
        tap(rows(list(view, R.id.rvChannels)).first())
        waitUntil("channel page") {
            (main.supportFragmentManager.findFragmentByTag("ChannelHomepage") as? ChannelHomepageFragment)?.view
                ?.findViewById<View>(R.id.channelHeader)?.visibility == View.VISIBLE
        }
    }

    /**
     * setText passes through the field's text watcher just as typing does.
     */
    private fun type(view: View, text: String) = view.findViewById<EditText>(R.id.etSearch).setText(text)

    @Test
    fun searchWaitsForTypingFindsKeepsHistoryAndReportsNoResult() {
        val view = browse()
        val field = view.findViewById<EditText>(R.id.etSearch)
        field.requestFocus()
        type(view, "rüzgar")
        // Typing is debounced (600 ms): shortly after the last keystroke nothing has been searched.
        repeat(4) {
            // Four pauses of 80 ms, 320 ms in all, stay under the 600 ms debounce while letting
            // the main looper run. The results must therefore still be hidden.
            Thread.sleep(80)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertEquals(View.GONE, view.findViewById<View>(R.id.lySearchResults).visibility)
        waitUntil("results after the pause") { view.findViewById<View>(R.id.lySearchResults).visibility == View.VISIBLE }
        // The single result is identified by its image's contentDescription, which holds the show
        // title.
        assertEquals("Rüzgarın Sesi", rows(list(view, R.id.rvSearchShowResult)).single().findViewById<View>(R.id.imgShow).contentDescription)

        // The keyboard's search action keeps the term in the history of this user.
        SharedPreferencesUtil.setUserID(context, "1001")
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        // The search action stores the term as one (user id, query) pair.
        assertEquals(listOf("1001" to "rüzgar"), SharedPreferencesUtil.getSearchList(context).map { it.id to it.searchQuery })
        field.clearFocus()
        // Focusing the field again shows the history list.
        field.requestFocus()
        val history = rows(list(view, R.id.rvOldSearch))
        assertEquals(1, history.size)
        tap(history.first().findViewById(R.id.deleteSearchIcon))
        // Deleting from the history also removes the entry from SharedPreferences.
        assertTrue(SharedPreferencesUtil.getSearchList(context).isEmpty())

        // A term with no match makes txtSearchResult visible with the term quoted in its text.
        type(view, "qqzz")
        waitUntil("no-result text") {
            val text = view.findViewById<TextView>(R.id.txtSearchResult)
            text.visibility == View.VISIBLE && text.text.contains("qqzz")
        }
    }
}
