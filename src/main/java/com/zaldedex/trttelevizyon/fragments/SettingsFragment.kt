/*
 * Builds a settings screen that shows the account rows only to signed-in users, opens legal pages
 * in an in-app web dialog, starts an email chooser and runs sign-out. onViewCreated sets up every
 * row's click handler. Sign-out first asks for confirmation in a dialog. It then sends an SSO
 * logout request, and both the success and the error paths end in returnProfile, which wipes the
 * locally held user state and replaces the back stack with the profile screen. onActivityResult
 * handles the SSO profile screen's result, either reloading the user through getUser or clearing
 * the session. Network subscriptions are collected in compositeDisposable and cleared in
 * onDestroyView, so their callbacks stop once the view is gone.
 */
package com.zaldedex.trttelevizyon.fragments

import android.app.Activity
import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.Window
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import com.facebook.login.LoginManager
import com.zaldedex.trttelevizyon.App
import com.zaldedex.trttelevizyon.R
import com.zaldedex.trttelevizyon.base.BaseFragment
import com.zaldedex.trttelevizyon.base.ServicePageContract
import com.zaldedex.trttelevizyon.custom.WebviewDialog
import com.zaldedex.trttelevizyon.databinding.FragmentSettingsBinding
import com.zaldedex.trttelevizyon.extentions.addTo
import com.zaldedex.trttelevizyon.extentions.clickWithDebounce
import com.zaldedex.trttelevizyon.extentions.getDp
import com.zaldedex.trttelevizyon.extentions.performOnBackOutOnMain
import com.zaldedex.trttelevizyon.network.ApiUtils
import com.zaldedex.trttelevizyon.network.models.profile.LogoutRequest
import com.zaldedex.trttelevizyon.utils.FAUtils
import com.zaldedex.trttelevizyon.utils.FragmentUtil
import com.zaldedex.trttelevizyon.utils.SSOUtil
import com.zaldedex.trttelevizyon.utils.ScreenUtil
import com.zaldedex.trttelevizyon.utils.SharedPreferencesUtil
import io.reactivex.disposables.CompositeDisposable

class SettingsFragment : BaseFragment<FragmentSettingsBinding>(), ServicePageContract {

    /**
     * Holds the logout and getUser subscriptions. It is cleared rather than disposed in
     * onDestroyView, so the same container still accepts new subscriptions if the view is created
     * again.
     */
    override var compositeDisposable = CompositeDisposable()

    companion object {
        // Puts the given name under the "name" argument key; this class does not read that
        // argument back itself.
        fun newInstance(name: String): SettingsFragment {
            val fragment = SettingsFragment()
            val bundle = Bundle()
            bundle.putString("name", name)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun getFragmentLayout(): Int {
        return R.layout.fragment_settings
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val param =
            requireView().findViewById<FrameLayout>(R.id.top_layout).layoutParams as LinearLayout.LayoutParams
        // Moves the header below the status bar: the top margin is the status bar height plus
        // 12.getDp(), so the header does not sit under the status bar that the next block
        // restyles.
        param.topMargin = ScreenUtil.getStatusBarHeight(requireContext()) + 12.getDp()
        requireView().findViewById<ImageView>(R.id.backButton).requestLayout()

        // Edit profile and sign out need a session, so both rows are GONE, taking no space, when
        // logged out. This check runs only when the view is created, so the rows change only after
        // the view is rebuilt.
        if (SSOUtil.isLoggedIn(requireContext())) {
            requireView().findViewById<LinearLayout>(R.id.lyEditProfile).visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.lySignOut).visibility = View.VISIBLE
        } else {
            requireView().findViewById<LinearLayout>(R.id.lyEditProfile).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.lySignOut).visibility = View.GONE
        }

        val w: Window? = activity?.window
        w?.let {
            ScreenUtil.clearLightStatusBar(it)
            ScreenUtil.clearStatusBar(it)
        }

        //Go Back
        requireView().findViewById<ImageView>(R.id.backButton).apply {
            setOnClickListener {
                // fragmentManager is null once the fragment is detached; the safe call then makes
                // the back button do nothing.
                fragmentManager?.popBackStack()
            }
        }


        //Edit Profile
        requireView().findViewById<LinearLayout>(R.id.lyEditProfile).clickWithDebounce {
            activity?.let {
                SSOUtil.goEditProfile(it)
            }
        }

        //Terms Of Use
        requireView().findViewById<LinearLayout>(R.id.lyTermsOfUse).clickWithDebounce {
            activity?.let {
                // The page path comes from a string resource appended to a fixed host, so the
                // resources for each locale decide which page opens.
                val termsOfUse =
                    WebviewDialog(it, "https://sso.broadcaster.example/" + getString(R.string.url_terms_of_use))
                termsOfUse.show()
            }
        }

        //Privacy Policy
        requireView().findViewById<LinearLayout>(R.id.lyPrivacyPolicy).clickWithDebounce {
            activity?.let {
                val privacyPolicyDialog = WebviewDialog(
                    it,
                    "https://www.broadcaster.example/" + getString(R.string.url_privacy_policy)
                )
                privacyPolicyDialog.show()
            }
        }

        //Cookie Policy
        requireView().findViewById<LinearLayout>(R.id.lyCookiePolicy).clickWithDebounce {
            activity?.let {
                val cookiePolicy = WebviewDialog(
                    it,
                    "https://www.broadcaster.example/" + getString(R.string.url_cookie_policy)
                )
                cookiePolicy.show()
            }
        }

        view.findViewById<LinearLayout>(R.id.lyContactUs).setOnClickListener {
            val emails = arrayOf("contact@broadcaster.example")
            // ACTION_SENDTO with a bare mailto: data URI limits the choice to mail handlers. The
            // recipient is passed in EXTRA_EMAIL as an array, the form that extra expects.
            val intent = Intent(Intent.ACTION_SENDTO).apply {
                type = "plain/text"
                putExtra(Intent.EXTRA_EMAIL, emails)
                data = Uri.parse("mailto:")
            }

            try {
                startActivity(
                    Intent.createChooser(
                        intent, "Email uygulaması seçin..."
                    )
                )

            } catch (e: ActivityNotFoundException) {
                // No activity could take the intent, so a toast is shown instead of letting the
                // exception end the app.
                Toast.makeText(
                    activity, getString(R.string.email_app_not_found), Toast.LENGTH_SHORT)
                    .show()
            }

        }

        requireView().findViewById<LinearLayout>(R.id.lySignOut).setOnClickListener {
            // Nothing is signed out here; the logout runs only if the user confirms in the dialog.
            showCustomDialogBox(R.string.singoutask)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Result of the SSO profile screen
        if (requestCode == 1461 && resultCode == Activity.RESULT_OK) {
            data?.let { data ->
                if (data.getBooleanExtra("IS_SUCCESS", false)) {
                    if (data.getStringExtra("SSO_ACTION") == "EDIT") {
                        getUser(SharedPreferencesUtil.getUserToken(requireContext())!!)
                    } else if (data.getStringExtra("SSO_ACTION") == "LOGOUT") {
                        returnProfile()
                    }
                }
            }
        }
    }

    private fun showCustomDialogBox(message: Int) {
        // The dialog cannot be cancelled, so it closes only through its two buttons. The empty
        // ColorDrawable is transparent, so the layout's own background is what shows.
        val dialog = Dialog(requireContext())
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(false)
        dialog.setContentView(R.layout.layout_custom_dialog)
        dialog.window?.setBackgroundDrawable(ColorDrawable())

        val tvDesc = dialog.findViewById(R.id.tv_desc) as TextView
        val tvTitle = dialog.findViewById(R.id.tv_title) as TextView
        val btnYes = dialog.findViewById(R.id.btnYes) as Button
        val btnNo = dialog.findViewById(R.id.btnNo) as Button

        tvDesc.setText(message)
        btnYes.setText(R.string.sign_out)
        btnNo.setText(R.string.forgetit)
        tvTitle.visibility = View.GONE

        btnYes.setOnClickListener {

            // The dialog closes right away, and the request then runs with no progress indicator
            // on screen.
            dialog.dismiss()
            activity?.let {
                // Login and token are checked again. If either is missing, the tap only closes the
                // dialog and no state is cleared.
                if (SSOUtil.isLoggedIn(it)) {
                    val userToken = SharedPreferencesUtil.getUserToken(it)
                    userToken?.let { token ->
                        val disposable = ApiUtils.requestsSSO.logout(
                            LogoutRequest(token)
                        ).performOnBackOutOnMain(App.scheduler)
                            .subscribe({
                                // The success path logs the analytics event, signs out of the
                                // Facebook SDK and then resets to the profile screen.
                                FAUtils.event(
                                    "logout"
                                )

                                Toast.makeText(activity, "Çıkış Yapıldı.", Toast.LENGTH_SHORT)
                                    .show()
                                LoginManager.getInstance().logOut()
                                returnProfile()
                            }, { err ->
                                println(err.message)
                                // The error path still clears the local session, so the user is
                                // signed out on the device even when the server call fails. It
                                // skips the analytics event and the Facebook logout.
                                Toast.makeText(activity, "Çıkış Yapıldı", Toast.LENGTH_SHORT)
                                    .show()
                                returnProfile()
                            })
                        disposable.addTo(compositeDisposable)
                    }
                }
            }
        }
        btnNo.setOnClickListener {
            dialog.dismiss()
        }
        dialog.show()
    }

    private fun returnProfile() {
        // Removes the stored token, drops the cached user objects held in App and clears the
        // analytics user id before the back stack is cleared and a fresh ProfileFragment is shown.
        SharedPreferencesUtil.removeUserToken(requireActivity())
        App.user = null
        App.mFirebaseAnalytics?.setUserId(null)
        App.sentryUtil.setTag("userID")
        App.obsalioUser = null

        FragmentUtil.clearHistoryAndAddFragment(
            activity,
            R.id.controller_container,
            "Profile",
            ProfileFragment.newInstance("")
        )
    }

    /**
     * Fetches the user for a session token. On success it saves the id in preferences, as the
     * analytics user id and as the error-reporting tag, and keeps the user object in
     * App.obsalioUser. A null user, or a fragment with no context, skips all of this, and errors
     * fall into the empty handler and are ignored.
     */
    private fun getUser(session: String) {
        val disposable =
            ApiUtils.requests.getUser(session).performOnBackOutOnMain(App.scheduler)
                .doOnSubscribe {
                }
                .doFinally {
                }.subscribe({
                    it?.let {
                        context?.let { con ->
                            SharedPreferencesUtil.setUserID(con, it.id)
                            App.mFirebaseAnalytics?.setUserId(it.id)
                            App.sentryUtil.setTag("userID", it.id)

                            App.obsalioUser = it
                        }
                    }
                }, {
                })
        disposable.addTo(compositeDisposable)
    }

    override fun clearDisposable(compositeDisposable: CompositeDisposable) {
        // clear() disposes every subscription but leaves the container usable, unlike dispose(),
        // so later additions are still tracked.
        compositeDisposable.clear()
    }

    override fun handleError(error: Throwable) {
        error.localizedMessage?.let { Log.e("GetUser", it) }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Runs after super so no pending request can call back into this fragment once its view
        // has been destroyed.
        clearDisposable(compositeDisposable)
    }
}
