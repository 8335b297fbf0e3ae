package com.zaldedex.trttelevizyon.screens

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zaldedex.trttelevizyon.App
import com.zaldedex.trttelevizyon.MainActivity
import com.zaldedex.trttelevizyon.network.ApiUtils
import com.zaldedex.trttelevizyon.network.models.profile.LoginRequest
import com.zaldedex.trttelevizyon.network.models.profile.MyListResponse
import com.zaldedex.trttelevizyon.utils.SharedPreferencesUtil
import org.junit.Assert.fail
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import stubs.backend.Backend
import java.time.Duration

/** Shared steps of the screen tests: a fresh app state, the backend stand-in, waiting, tapping. */
object Screens {

    val context: Context get() = RuntimeEnvironment.getApplication()

    /** Resets the backend and the app's process-wide state; a returning user skips onboarding. */
    fun freshApp(firstRun: Boolean = false): Backend {
        val backend = Backend.startForApp()
        backend.reset()
        App.isLaunched = false
        App.user = null
        App.obsalioUser = null
        App.lastTab = ""
        App.categories = mutableListOf()
        App.genres = emptyList()
        App.channels = null
        App.myShowList = MyListResponse()
        App.forceRefreshHomePage = false
        App.forceRefreshMyList = false
        App.isSearchResultClicked = false
        if (!firstRun) {
            SharedPreferencesUtil.setFirstRun(context)
            SharedPreferencesUtil.checkUpdateVersion(context)
        }
        return backend
    }

    fun startMain(intent: Intent = Intent(context, MainActivity::class.java)): ActivityController<MainActivity> =
        Robolectric.buildActivity(MainActivity::class.java, intent).setup()

    fun <T : Activity> start(cls: Class<T>, intent: Intent): T =
        Robolectric.buildActivity(cls, intent.setClass(context, cls)).setup().get()

    /** Idles the main looper (advancing its clock) until cond holds, while background requests finish. */
    fun waitUntil(what: String, timeoutMs: Long = 10_000, cond: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (cond()) return
            if (System.currentTimeMillis() > end) fail("timed out waiting for $what")
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
    }

    /** Waits for the next activity of the app that it starts (the permission prompt is skipped). */
    fun nextStarted(what: String): Intent {
        var next: Intent? = null
        waitUntil(what) {
            next = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
            next != null && next!!.component != null
        }
        return next!!
    }

    /** Taps a view after a second of app time, so debounced buttons take the tap. */
    fun tap(view: View) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        view.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Signs the seeded user in through the backend and stores the session as the app does. */
    fun signIn(): String {
        val response = ApiUtils.requestsSSO.login(LoginRequest().apply { email = "deneme@example.com"; password = "deneme123" }).blockingGet()
        val token = response.session.sessionToken!!
        SharedPreferencesUtil.setUserToken(context, token)
        return token
    }

    fun clearStarted() {
        while (shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity != null) Unit
    }

    /** Lays a list out at phone size so its rows exist, then returns the row views. */
    fun rows(rv: RecyclerView): List<View> {
        rv.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        rv.layout(0, 0, 720, 4000)
        return (0 until rv.childCount).map { rv.getChildAt(it) }
    }

    fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
