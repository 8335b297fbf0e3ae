/*
 * Inflates two layouts through DataBindingUtil and checks that their binding expressions choose
 * the right text as the bound model changes. Each test sets a model, calls executePendingBindings
 * and reads the TextView text. A second assignment shows that the expression runs again on each
 * change and is not fixed at the first bind.
 */
package com.zaldedex.trttelevizyon.databinding

import android.app.Application
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.test.core.app.ApplicationProvider
import com.zaldedex.trttelevizyon.R
import com.zaldedex.trttelevizyon.network.models.profile.UserResponse
import com.zaldedex.trttelevizyon.network.models.show.Show
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Bindings inflated through DataBindingUtil, for the layouts whose expressions carry rules. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LayoutBindingRulesTest {
    /**
     * Wrapping the application context in AppTheme gives the inflated layouts the theme that their
     * attributes resolve against.
     */
    private val context = ContextThemeWrapper(ApplicationProvider.getApplicationContext(), R.style.AppTheme)
    private val inflater = LayoutInflater.from(context)

    @Test
    fun showDetailPlayLabelIsStartUntilTheUserHasAnEpisode() {
        // The parent is null and attachToRoot is false, so binding.root is a detached view that
        // the test reads directly.
        val binding = DataBindingUtil.inflate<ActivityShowDetailBinding>(inflater, R.layout.activity_show_detail, null, false)
        // the hard-coded slot id of lyAppBar and the season list id both resolve to the layout's views
        assertSame(binding.root.findViewById<View>(R.id.lyAppBar), binding.lyAppBar)
        assertSame(binding.root.findViewById<View>(R.id.season_episode_list), binding.seasonEpisodeList)

        // A userLastEpisode of 0 counts as nothing watched, so the button reads start_watching.
        // The second model, with 4, switches it to resume.
        binding.show = Show(title = "Dizi", description = "Özet", userLastEpisode = 0)
        // Bindings are applied lazily, so without this call the text would still hold its previous
        // value when it is read.
        binding.executePendingBindings()
        assertEquals(context.getString(R.string.start_watching), binding.btnPlayText.text.toString())
        assertEquals("Özet", binding.txtHeadlineSummary.text.toString())

        binding.show = Show(title = "Dizi", userLastEpisode = 4)
        binding.executePendingBindings()
        assertEquals(context.getString(R.string.resume), binding.btnPlayText.text.toString())
    }

    @Test
    fun profileNameFallsBackToProfil() {
        val binding = DataBindingUtil.inflate<FragmentProfileBinding>(inflater, R.layout.fragment_profile, null, false)
        // A null name falls back to the literal "Profil". A non-null name is shown as given.
        binding.user = UserResponse(id = "1", name = null)
        binding.executePendingBindings()
        assertEquals("Profil", binding.usernameText.text.toString())

        binding.user = UserResponse(id = "1", name = "Ayşe")
        binding.executePendingBindings()
        assertEquals("Ayşe", binding.usernameText.text.toString())
    }
}
