/*
 * Walks the account flows across activities with the Screens helpers. After each action,
 * nextStarted returns the intent the app launched, and where the flow goes on, the test starts
 * that activity itself with start. waitUntil covers the asynchronous steps. Results are checked on
 * screen and in what persists: the token and user id in SharedPreferencesUtil, App.user, and the
 * server's my list, read back through ApiUtils with the signed-in token.
 */
package com.zaldedex.trttelevizyon.screens

import android.app.Activity
import android.content.Intent
import android.webkit.WebView
import android.view.View
import android.widget.Button
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.textfield.TextInputLayout
import com.zaldedex.trttelevizyon.App
import com.zaldedex.trttelevizyon.LoginActivity
import com.zaldedex.trttelevizyon.MainActivity
import com.zaldedex.trttelevizyon.OnBoardingActivity
import com.zaldedex.trttelevizyon.R
import com.zaldedex.trttelevizyon.RegisterActivity
import com.zaldedex.trttelevizyon.SSOActivity
import com.zaldedex.trttelevizyon.ShowDetailActivity
import com.zaldedex.trttelevizyon.fragments.ProfileFragment
import com.zaldedex.trttelevizyon.fragments.SettingsFragment
import com.zaldedex.trttelevizyon.network.ApiUtils
import com.zaldedex.trttelevizyon.network.models.profile.AuthResponse
import com.zaldedex.trttelevizyon.network.models.profile.SocialLoginRequest
import com.zaldedex.trttelevizyon.screens.Screens.context
import com.zaldedex.trttelevizyon.screens.Screens.freshApp
import com.zaldedex.trttelevizyon.screens.Screens.nextStarted
import com.zaldedex.trttelevizyon.screens.Screens.start
import com.zaldedex.trttelevizyon.screens.Screens.startMain
import com.zaldedex.trttelevizyon.screens.Screens.tap
import com.zaldedex.trttelevizyon.screens.Screens.waitUntil
import com.zaldedex.trttelevizyon.utils.SharedPreferencesUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Onboarding, register, login branches, logout, my list. */
@RunWith(RobolectricTestRunner::class)
class AccountTest {

    @Test
    fun firstRunOnboardingRegistersANewUser() {
        // With firstRun set, the main screen sends a new user to onboarding, as the next assertion
        // checks.
        freshApp(firstRun = true)
        startMain()
        val onboarding = nextStarted("onboarding after the splash")
        assertEquals(OnBoardingActivity::class.java.name, onboarding.component!!.className)
        val board = start(OnBoardingActivity::class.java, onboarding)
        tap(board.findViewById(R.id.registerButton))
        val register = start(RegisterActivity::class.java, nextStarted("register"))
        register.findViewById<EditText>(R.id.edtName).setText("Yeni Kullanıcı")
        register.findViewById<EditText>(R.id.edtMail).setText("yeni@example.com")
        register.findViewById<EditText>(R.id.edtPassword).setText("gizli123")
        tap(register.findViewById(R.id.btnRegister))
        // Sign-up leads straight to the main screen, stores a token and sets App.user from the
        // entered name.
        val afterSignUp = nextStarted("main after sign-up")
        assertEquals(afterSignUp.toString(), MainActivity::class.java.name, afterSignUp.component?.className)
        assertTrue(SharedPreferencesUtil.isExistUserToken(context))
        assertEquals("Yeni Kullanıcı", App.user?.name)
    }

    /**
     * The extras describe a login opened at app start from the home path. mandatorySignUp is the
     * flag the register link must pass on.
     */
    private fun loginScreen(): LoginActivity = start(LoginActivity::class.java, Intent().putExtra("mandatorySignUp", true)
        .putExtra("path", "anasayfa").putExtra("source_path", "anasayfa").putExtra("screenType", "app_start"))

    private fun login(screen: LoginActivity, mail: String, password: String) {
        screen.findViewById<EditText>(R.id.edtMail).setText(mail)
        screen.findViewById<EditText>(R.id.edtPassword).setText(password)
        tap(screen.findViewById(R.id.btnLogin))
    }

    @Test
    fun loginChecksFieldsShowsServerErrorsAndHandsSocialAccountsToTheirProvider() {
        freshApp()
        var screen = loginScreen()
        // An empty mail is refused with an error on tilMail.
        login(screen, "", "x")
        assertNotNull(screen.findViewById<TextInputLayout>(R.id.tilMail).error)

        login(screen, "deneme@example.com", "yanlis")
        // The server's wrong-password message is shown as a toast, word for word.
        waitUntil("wrong-password message") { ShadowToast.getTextOfLatestToast() == "E-posta veya şifre hatalı." }

        // A social sign-in is made first, so the server knows this mail as a social account.
        // Logging in with it by password then hands off to the provider instead of signing in.
        ApiUtils.requestsSSO.signInSocial(SocialLoginRequest(accessToken = null, platform = "facebook",
            socialAuth = AuthResponse(idToken = null, accessToken = "sosyal@example.com"), deviceId = "d")).blockingGet()
        login(screen, "sosyal@example.com", "x")
        val facebook = nextStarted("facebook sign-in")
        // Only a non-empty package is required; the provider's component is not checked by name.
        assertTrue(facebook.component.toString(), facebook.component!!.packageName.isNotEmpty())

        // The register link passes the bottom-sheet flag on.
        tap(loginScreen().findViewById(R.id.txtRegister))
        assertTrue(nextStarted("register").getBooleanExtra("mandatorySignUp", false))

        screen = loginScreen()
        login(screen, "deneme@example.com", "deneme123")
        // A correct password opens the main screen and stores the user id "u-1001".
        assertEquals(MainActivity::class.java.name, nextStarted("main after login").component!!.className)
        assertEquals("u-1001", SharedPreferencesUtil.getUserId(context))
    }

    @Test
    fun myListAddFromShowDetailThenDeleteOnProfileAndSignOut() {
        freshApp()
        // The returned token is used below to read the server's my list.
        val token = Screens.signIn()
        val detail = start(ShowDetailActivity::class.java, Intent().putExtra("path", "/diziler/ruzgarin-sesi"))
        waitUntil("show detail") { detail.findViewById<View>(R.id.mainLayout).visibility == View.VISIBLE }
        tap(detail.findViewById(R.id.addListBtn))
        // The server's list is polled until it contains show 101, which is the show at this path.
        waitUntil("added on the server") { ApiUtils.requests.getMyList(token).blockingGet().any { it.id == "101" } }

        val main = startMain().get()
        waitUntil("home") { main.supportFragmentManager.findFragmentByTag("Home") != null }
        // Setting selectedItemId runs the same selection listener as a tap.
        main.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.navigation_profile
        waitUntil("my list on profile") {
            (main.supportFragmentManager.findFragmentByTag("Profile") as? ProfileFragment)?.view
                ?.findViewById<RecyclerView>(R.id.rvMyShowList)?.adapter?.itemCount == 1
        }
        val profile = main.supportFragmentManager.findFragmentByTag("Profile")!!.requireView()
        // Edit mode shows the delete icon that the next taps use.
        tap(profile.findViewById(R.id.btnEditList))
        val cell = Screens.rows(profile.findViewById(R.id.rvMyShowList)).first()
        tap(cell.findViewById(R.id.img_delete))
        waitUntil("deleted on the server") { ApiUtils.requests.getMyList(token).blockingGet().isEmpty() }

        tap(profile.findViewById(R.id.btnSettings))
        waitUntil("settings") { main.supportFragmentManager.findFragmentByTag("Settings") is SettingsFragment }
        tap(main.supportFragmentManager.findFragmentByTag("Settings")!!.requireView().findViewById(R.id.lySignOut))
        // Sign-out asks for confirmation in a dialog, and btnYes confirms it.
        tap(ShadowDialog.getLatestDialog().findViewById<Button>(R.id.btnYes))
        // Both the stored token and App.user must be cleared.
        waitUntil("signed out") { !SharedPreferencesUtil.isExistUserToken(context) && App.user == null }
        waitUntil("sign-in button on profile") {
            main.supportFragmentManager.findFragmentByTag("Profile")?.view?.findViewById<View>(R.id.btnSignIn)?.visibility == View.VISIBLE
        }
    }

    @Test
    fun webSignInOpensTheSignInSiteAndReturnsTheSession() {
        freshApp()
        // The forgot-password link launches web sign-in with the FORGOT_PASSWORD action. The test
        // then starts SSOActivity from that intent with the action switched to LOGIN.
        tap(loginScreen().findViewById(R.id.txtForgotPassword))
        val intent = nextStarted("web sign-in")
        assertEquals("FORGOT_PASSWORD", intent.getStringExtra("SSO_ACTION"))
        val sso = start(SSOActivity::class.java, intent.putExtra("SSO_ACTION", "LOGIN"))
        val web = sso.findViewById<WebView>(R.id.webView)
        // The system property sso.base.url gives the prefix that the WebView's first load must
        // start with.
        assertTrue(shadowOf(web).lastLoadedUrl.startsWith(System.getProperty("sso.base.url")!!))
        // Calling the client directly stands for the site redirecting back. A sessionToken
        // parameter ends the flow: the activity finishes with RESULT_OK, IS_SUCCESS true and the
        // action echoed, and "abc" is stored as the user token.
        shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, "https://sso.example/done?sessionToken=abc")
        assertTrue(sso.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(sso).resultCode)
        assertTrue(shadowOf(sso).resultIntent.getBooleanExtra("IS_SUCCESS", false))
        assertEquals("LOGIN", shadowOf(sso).resultIntent.getStringExtra("SSO_ACTION"))
        assertEquals("abc", SharedPreferencesUtil.getUserToken(context))
    }

    @Test
    fun guestMyListTapGoesToOnboarding() {
        freshApp()
        val detail = start(ShowDetailActivity::class.java, Intent().putExtra("path", "/diziler/ruzgarin-sesi"))
        waitUntil("show detail") { detail.findViewById<View>(R.id.mainLayout).visibility == View.VISIBLE }
        // A guest's tap goes to onboarding instead, carrying both the mandatorySignUp and
        // listOperation flags.
        tap(detail.findViewById(R.id.addListBtn))
        val next = nextStarted("onboarding")
        assertEquals(OnBoardingActivity::class.java.name, next.component!!.className)
        assertTrue(next.getBooleanExtra("mandatorySignUp", false))
        assertTrue(next.getBooleanExtra("listOperation", false))
    }
}
