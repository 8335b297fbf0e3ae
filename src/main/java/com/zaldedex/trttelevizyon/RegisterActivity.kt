/*
 * Reads the sign-up context from the intent extras into fields and an analytics map. When the
 * register button is tapped, it validates the form and sends the request to the SSO API. A
 * successful response stores the token and the user, marks the home page and list for refresh,
 * reports the sign-up and routes onward. Any error shows a toast and reports a failed sign-up.
 */
package com.zaldedex.trttelevizyon

import android.content.Intent
import android.os.Bundle
import android.util.Patterns
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import com.google.gson.Gson
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException
import com.zaldedex.trttelevizyon.base.BaseActivity
import com.zaldedex.trttelevizyon.base.ServicePageContract
import com.zaldedex.trttelevizyon.databinding.ActivityRegisterBinding
import com.zaldedex.trttelevizyon.enums.TabPath
import com.zaldedex.trttelevizyon.extentions.addTo
import com.zaldedex.trttelevizyon.extentions.clickWithDebounce
import com.zaldedex.trttelevizyon.extentions.performOnBackOutOnMain
import com.zaldedex.trttelevizyon.network.ApiUtils
import com.zaldedex.trttelevizyon.network.models.ApiError
import com.zaldedex.trttelevizyon.network.models.profile.RegisterRequest
import com.zaldedex.trttelevizyon.utils.DeviceUtil
import com.zaldedex.trttelevizyon.utils.FAUtils
import com.zaldedex.trttelevizyon.utils.NavigationUtil
import com.zaldedex.trttelevizyon.utils.ObsalioEventUtils
import com.zaldedex.trttelevizyon.utils.SharedPreferencesUtil
import io.reactivex.disposables.CompositeDisposable

/**
 * E-mail registration, opened from onboarding ("continue") and from the login page. On success
 * the new session is stored like a login and the user goes where the sign-up started: home or
 * profile (or a list action) back to MainActivity, content to the player. "Sign in" opens
 * LoginActivity for an existing account with the same extras.
 */
class RegisterActivity : BaseActivity(), ServicePageContract {

    override var compositeDisposable = CompositeDisposable()
    private lateinit var binding: ActivityRegisterBinding
    private var path: String? = null
    private var sourcePath: String? = null
    private var fromPage: String? = null
    private var screenType: String? = null
    /**
     * Stays 0 when the extra is absent, and is passed on to the login and player screens.
     */
    private var userDuration: Int = 0
    /**
     * When true, a successful sign-up returns to MainActivity instead of opening the player.
     */
    private var isListOperation = false
    private var mandatorySignUp = false
    /**
     * Shared by the success and failure events; it is filled once in onCreate, and "success" is
     * written on each send.
     */
    private val eventMap: HashMap<String, Any?> = HashMap()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_register)
        setLoadingBar(binding.progressLayout.progressLayout)
        path = intent.getStringExtra("path")
        sourcePath = intent.getStringExtra("source_path")
        fromPage = intent.getStringExtra("from_page")
        screenType = intent.getStringExtra("screenType")
        userDuration = intent.getIntExtra("userDuration", 0)
        isListOperation = intent.getBooleanExtra("listOperation", false)
        mandatorySignUp = intent.getBooleanExtra("mandatorySignUp", false)
        // Logs the screen view with from_page as its source.
        FAUtils.event("screen_view_trt", "path", "register", "source_path", fromPage)

        eventMap["platform"] = "email"
        eventMap["is_social"] = 0
        eventMap["path"] = path
        eventMap["source_path"] = sourcePath
        eventMap["screen_type"] = screenType
        // The intent's device_id is used when present; otherwise the id is read from the device.
        // The same value is also sent in the register request.
        eventMap["device_id"] = intent.getStringExtra("device_id") ?: DeviceUtil.getDeviceID(this)

        binding.imgClose.setOnClickListener { onBackPressed() }
        // The request is sent only when isValidForm passes.
        binding.btnRegister.clickWithDebounce { if (isValidForm()) register() }
        binding.txtLogin.clickWithDebounce {
            val intent = Intent(this, LoginActivity::class.java)
            intent.putExtra("mandatorySignUp", mandatorySignUp)
            // A missing path or source path falls back to the home tab key, and a missing screen
            // type to "app_start", so LoginActivity always gets values.
            intent.putExtra("path", path ?: TabPath.HOME.key)
            intent.putExtra("source_path", sourcePath ?: TabPath.HOME.key)
            intent.putExtra("from_page", "register")
            intent.putExtra("screenType", screenType ?: "app_start")
            intent.putExtra("userDuration", userDuration)
            intent.putExtra("listOperation", isListOperation)
            startActivity(intent)
            // Finishing here means pressing back on the login screen does not return to this one.
            finish()
        }
    }

    private fun isValidForm(): Boolean {
        // Old errors are cleared first, and the checks stop at the first failure, so at most one
        // field shows an error.
        binding.tilMail.isErrorEnabled = false
        binding.tilPassword.isErrorEnabled = false
        val mail = binding.edtMail.text.toString().trim()
        // The trimmed address must match Android's e-mail pattern; for example, "name@" fails.
        if (!Patterns.EMAIL_ADDRESS.matcher(mail).matches()) {
            binding.tilMail.isErrorEnabled = true
            binding.tilMail.error = "Lütfen geçerli bir e-posta adresi giriniz"
            return false
        }
        // The length is counted without trimming, so spaces count: five letters plus a space pass,
        // while "abc12" fails.
        if (binding.edtPassword.text.toString().length < 6) {
            binding.tilPassword.isErrorEnabled = true
            binding.tilPassword.error = "Şifreniz en az 6 karakter olmalıdır"
            return false
        }
        return true
    }

    private fun register() {
        // The name and e-mail are trimmed, but the password is sent exactly as typed; the device
        // id comes from eventMap.
        val request = RegisterRequest(
            name = binding.edtName.text.toString().trim(),
            email = binding.edtMail.text.toString().trim(),
            password = binding.edtPassword.text.toString(),
            deviceId = eventMap["device_id"] as String?
        )
        ApiUtils.requestsSSO.register(request)
            .performOnBackOutOnMain(App.scheduler)
            .doOnSubscribe { showLoading() }
            .doFinally { hideLoading() }
            .subscribe({ response ->
                val token = response.session.sessionToken ?: return@subscribe
                // A missing user leaves the user state untouched, while the token below is still
                // stored.
                response.user?.let { user ->
                    App.user = user
                    SharedPreferencesUtil.setUserID(this, user.id)
                    App.mFirebaseAnalytics?.setUserId(user.id)
                    App.sentryUtil.setTag("userID", user.id)
                    // This assignment also passes the user id to the event SDK through the setter.
                    App.obsalioUser = user
                }
                SharedPreferencesUtil.setUserToken(this, token)
                SharedPreferencesUtil.setFirstLogin(this)
                App.forceRefreshHomePage = true
                App.forceRefreshMyList = true
                sendEvent(1)
                // A list action, no path, or a path equal to the profile or home key returns to
                // MainActivity. Any other path opens that content in the player, with source_path
                // "register" and the carried userDuration.
                if (isListOperation || path == null || path == TabPath.PROFILE.key || path == TabPath.HOME.key) {
                    startActivity(Intent(this, MainActivity::class.java))
                } else {
                    // path is non-null here because the null case took the branch above.
                    NavigationUtil.goActivityWExtra(this, VideoPlayerActivity::class.java, "path", path!!, "source_path", "register", "userDuration", userDuration)
                }
                finish()
            }, ::handleError)
            .addTo(compositeDisposable)
    }

    /**
     * Overwrites "success" in the shared map each time, so the map always holds the latest
     * outcome.
     */
    private fun sendEvent(success: Int) {
        eventMap["success"] = success
        FAUtils.event("sign_up", eventMap)
        ObsalioEventUtils.sendObsalioRegisterEvent(eventMap)
    }

    override fun handleError(error: Throwable) {
        val message = if (error is HttpException) {
            // The error body is read as a string once and parsed as ApiError; a parse failure or a
            // missing message falls back to the exception's localized message.
            val body = error.response().errorBody()?.string()
            runCatching { Gson().fromJson(body, ApiError::class.java)?.message }.getOrNull()
        } else null
        Toast.makeText(this, message ?: error.localizedMessage, Toast.LENGTH_SHORT).show()
        // A failed sign-up is reported for every error, including network errors that carry no
        // HTTP response.
        sendEvent(0)
    }

    override fun clearDisposable(compositeDisposable: CompositeDisposable) {
        compositeDisposable.clear()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pending requests are dropped, so no callback runs on a finished activity.
        clearDisposable(compositeDisposable)
    }
}
