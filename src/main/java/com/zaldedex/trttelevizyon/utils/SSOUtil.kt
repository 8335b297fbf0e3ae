/*
 * Routes the app's account flows: it opens the login page, shows a prompt dialog, and launches
 * SSOActivity for a result with an SSO_ACTION extra that names the sign-up, login, password or
 * edit step. Login state is read from the stored user token. Logout sends that token to the SSO
 * logout request. Whatever the server answers, it then clears the stored token, the App-held user
 * objects, the analytics user id and the Sentry tag.
 */
package com.zaldedex.trttelevizyon.utils

import android.app.Activity
import android.content.Context
import android.widget.Toast

import com.zaldedex.trttelevizyon.App
import com.zaldedex.trttelevizyon.OnBoardingActivity
import com.zaldedex.trttelevizyon.SSOActivity
import com.zaldedex.trttelevizyon.custom.SSOPromptDialog
import com.zaldedex.trttelevizyon.extentions.performOnBackOutOnMain
import com.zaldedex.trttelevizyon.network.ApiUtils
import com.zaldedex.trttelevizyon.network.models.profile.LogoutRequest

object SSOUtil {


    /**
     * Opens OnBoardingActivity with the target path and the source path as extras, and does not
     * start it for a result.
     */
    fun goLoginPage(context: Activity, path: String, sourcePath: String) {
        NavigationUtil.goActivityWExtra(
            context,
            OnBoardingActivity::class.java,
            "path", path,
            "source_path", sourcePath
        )
    }

    fun showSSOPrompt(context: Activity, isShowInfoDialog: Boolean) {
        SSOPromptDialog(context).show()
    }

    /**
     * All five SSOActivity launches share request code 1461 and differ only in the SSO_ACTION
     * value, so the request code alone does not say which action returned.
     */
    fun goSignUp(context: Activity) {
        NavigationUtil.goActivityWExtraForResult(
            context, SSOActivity::class.java,
            "SSO_ACTION", "SIGN_UP",
            1461
        )
    }

    fun goLogin(context: Activity) {
        NavigationUtil.goActivityWExtraForResult(
            context,
            SSOActivity::class.java,
            "SSO_ACTION",
            "LOGIN",
            1461
        )
    }

    fun goForgotPassword(context: Activity) {
        NavigationUtil.goActivityWExtraForResult(
            context, SSOActivity::class.java,
            "SSO_ACTION", "FORGOT_PASSWORD",
            1461
        )
    }

    fun goChangePassword(context: Activity) {
        NavigationUtil.goActivityWExtraForResult(
            context, SSOActivity::class.java,
            "SSO_ACTION", "CHANGE_PASSWORD",
            1461
        )
    }

    fun goEditProfile(context: Activity) {
        NavigationUtil.goActivityWExtraForResult(
            context, SSOActivity::class.java,
            "SSO_ACTION", "EDIT",
            1461
        )
    }

    /**
     * True only when a non-empty token is stored, so the empty string left by removeUserToken
     * counts as logged out.
     */
    fun isLoggedIn(context: Context): Boolean {
        return SharedPreferencesUtil.isExistUserToken(context)
    }

    fun logout(activity: Activity) {
        // When no token is stored this does nothing, and this guard is what lets userToken!! below
        // hold, since a stored non-empty token is never null.
        if (isLoggedIn(activity)) {
            val requestsSSO = ApiUtils.requestsSSO
            val userToken = SharedPreferencesUtil.getUserToken(activity)
            performOnBackOutOnMain(requestsSSO.logout(LogoutRequest(userToken!!)), App.scheduler)
                .subscribe({
                    Toast.makeText(activity, "Çıkış yapıldı", Toast.LENGTH_SHORT).show()
                    SharedPreferencesUtil.removeUserToken(activity)
                    App.user = null
                    App.mFirebaseAnalytics?.setUserId(null)
                    App.sentryUtil.setTag("userID")
                    App.obsalioUser = null
                }, {
                    Toast.makeText(activity, "Çıkış yapılamadı", Toast.LENGTH_SHORT).show()
                    SharedPreferencesUtil.removeUserToken(activity)
                    App.user = null
                    App.mFirebaseAnalytics?.setUserId(null)
                    App.sentryUtil.setTag("userID")
                    App.obsalioUser = null
                })
        }
    }

}
