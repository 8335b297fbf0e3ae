/*
 * Signs a user in by email and password, by Facebook or by Google, then sends them on to the next
 * screen. Form input goes through isValidForm to login. Facebook results come back through
 * callbackManager and a Graph lookup of the email. Google results come back through
 * onActivityResult, are exchanged for an access token in getAccessToken and end in signIn. Both
 * login and signIn store the user and token, send a "login" analytics event and open MainActivity
 * or VideoPlayerActivity before finishing. Server errors go to handleError, which may restart a
 * social flow, and every step adds keys to the shared eventMap before each event is sent.
 */
package com.zaldedex.trttelevizyon

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.ProcessLifecycleOwner
import com.appsflyer.AppsFlyerLib
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.GraphRequest
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.Scope
import com.google.android.gms.tasks.Task
import com.google.gson.Gson
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException
import com.zaldedex.trttelevizyon.base.BaseActivity
import com.zaldedex.trttelevizyon.base.ServicePageContract
import com.zaldedex.trttelevizyon.databinding.ActivityLoginBinding
import com.zaldedex.trttelevizyon.enums.TabPath
import com.zaldedex.trttelevizyon.extentions.addTo
import com.zaldedex.trttelevizyon.extentions.clickWithDebounce
import com.zaldedex.trttelevizyon.extentions.performOnBackOutOnMain
import com.zaldedex.trttelevizyon.network.ApiUtils
import com.zaldedex.trttelevizyon.network.models.ApiError
import com.zaldedex.trttelevizyon.network.models.google.GoogleAccessTokenRequest
import com.zaldedex.trttelevizyon.network.models.profile.AuthResponse
import com.zaldedex.trttelevizyon.network.models.profile.LoginRequest
import com.zaldedex.trttelevizyon.network.models.profile.SocialLoginRequest
import com.zaldedex.trttelevizyon.utils.DeviceUtil
import com.zaldedex.trttelevizyon.utils.FAUtils
import com.zaldedex.trttelevizyon.utils.LifeCycleUtil
import com.zaldedex.trttelevizyon.utils.NavigationUtil
import com.zaldedex.trttelevizyon.utils.ObsalioEventUtils
import com.zaldedex.trttelevizyon.utils.SSOUtil
import com.zaldedex.trttelevizyon.utils.SharedPreferencesUtil
import io.reactivex.disposables.CompositeDisposable
import timber.log.Timber

/**
 * Through ServicePageContract it provides compositeDisposable, clearDisposable and handleError,
 * and every request started here reports its failures to handleError.
 */
class LoginActivity : BaseActivity(),ServicePageContract {

    private lateinit var lifecycleListener: LifecycleObserver
    private lateinit var callbackManager: CallbackManager
    /**
     * Holds every request subscription made by login, signIn and getAccessToken; onDestroy clears
     * it so those callbacks stop once the screen is destroyed.
     */
    override var compositeDisposable = CompositeDisposable()
    private lateinit var binding: ActivityLoginBinding
    /**
     * Read from the "mandatorySignUp" extra and only forwarded to RegisterActivity.
     */
    private var mandatoryLogin: Boolean = false
    private lateinit var mGoogleSignInClient: GoogleSignInClient
    /**
     * Analytics payload shared across methods: setupLifecycleListener seeds it, the sign-in
     * methods add platform keys, and each event sends whatever keys earlier steps left in it.
     */
    private var eventMap: HashMap<String, Any> = HashMap()
    private var screenType: String? = null
    private var path: String? = null
    private var source_path: String? = null
    private var from_page: String? = null
    /**
     * Forwarded to VideoPlayerActivity after a successful sign-in.
     */
    private var userDuration: Int? = null
    private var isListOperation: Boolean = false
    /**
     * Request code for the Google sign-in intent, matched in onActivityResult.
     */
    private val RC_SIGN_IN = 1061

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_login)
        setLoadingBar(binding.progressLayout.progressLayout)
        mandatoryLogin = intent.getBooleanExtra("mandatorySignUp", false)
        screenType = intent.getStringExtra("screenType")
        path = intent.getStringExtra("path")
        source_path = intent.getStringExtra("source_path")
        from_page = intent.getStringExtra("from_page")
        // A missing extra yields 0, so userDuration is never null after this line, which the later
        // userDuration!! relies on.
        userDuration = intent.getIntExtra("userDuration",0)
        isListOperation = intent.getBooleanExtra("listOperation",false)
        // Must run after path, source_path and screenType are read, because it copies them into
        // eventMap.
        setupLifecycleListener()

        binding.txtRegister.text = "Kaydolun"
        binding.btnFacebookTv.text = "Facebook ile Giriş Yap"
        binding.btnGoogleTv.text = "Google ile Giriş Yap"


        // Logs the screen view with the caller-supplied from_page as the source.
        FAUtils.event("screen_view_trt", "path","login", "source_path", from_page);


        // When the Play Services check fails, the Google button is hidden and mGoogleSignInClient
        // stays uninitialized, a case signInWithGoogle checks for.
        if(App.checkPlayServices(this)) {
            val scopes = arrayOf("https://www.googleapis.com/auth/user.birthday.read",
                    "https://www.googleapis.com/auth/user.phonenumbers.read",
                    "https://www.googleapis.com/auth/userinfo.profile",
                    "https://www.googleapis.com/auth/userinfo.email").map { Scope(it) }
            // Configure sign-in to request the user's ID, email address, and basic
            // profile. ID and basic profile are included in DEFAULT_SIGN_IN.
            val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                    .requestIdToken(getString(R.string.google_web_client_id))
                    .requestServerAuthCode(getString(R.string.google_web_client_id))
                    .requestEmail()
                    .build()

            // Build a GoogleSignInClient with the options specified by gso.
            mGoogleSignInClient = GoogleSignIn.getClient(this, gso)
            // Clears any cached Google account, so the next sign-in intent asks for an account
            // instead of reusing the last one.
            mGoogleSignInClient.signOut()
        } else {
            binding.btnGoogle.visibility = View.GONE
        }

        // The request is only sent when both fields pass isValidForm.
        binding.btnLogin.setOnClickListener {
            if (isValidForm()) {
                login()
            }
        }

        binding.txtForgotPassword.setOnClickListener {
            SSOUtil.goForgotPassword(this)
        }

        binding.imgClose.setOnClickListener {
            onBackPressed()
        }

        // The register row appears the first time the mail field gains focus; nothing here hides
        // it again.
        binding.edtMail.setOnFocusChangeListener { _, hasFocus ->
            if(hasFocus){
                binding.lyRegister.visibility = View.VISIBLE
            }
        }

        // Hands the same context extras to RegisterActivity with this screen as from_page, then
        // finishes so going back from registration does not return here.
        binding.txtRegister.clickWithDebounce {
            val intent = Intent(this, RegisterActivity::class.java)
            intent.putExtra("mandatorySignUp", mandatoryLogin)
            intent.putExtra("path", path)
            intent.putExtra("source_path", source_path)
            intent.putExtra("from_page", "login")
            intent.putExtra("screenType", screenType)
            intent.putExtra("listOperation",isListOperation)
            intent.putExtra("device_id", DeviceUtil.getDeviceID(this))
            startActivity(intent)
            overridePendingTransition(R.anim.bottom_up,R.anim.nothing)
            finish()
        }
        // Initialize Facebook Login
        callbackManager = CallbackManager.Factory.create()
        val loginManager = LoginManager.getInstance()
        // Facebook results reach this callback only because onActivityResult forwards every result
        // to callbackManager.
        loginManager.registerCallback(callbackManager, object :
            FacebookCallback<LoginResult> {

            // On success a Graph "me" request is made, and sign-in goes ahead only when it returns
            // an email, sending the Facebook token both as accessToken and inside socialAuth.
            override fun onSuccess(loginResult: LoginResult) {
                val token = loginResult.accessToken
                token?.let { accessToken ->
                    val request = GraphRequest.newMeRequest(loginResult.accessToken) { jsonObject, response ->
                        val TAG = "LoginActivity"
                        Timber.tag(TAG).d(response.toString())
                        // A Graph request that fails returns no object, which is treated like a
                        // missing email.
                        if (jsonObject?.has("email") == true) {
                            signIn(SocialLoginRequest(accessToken = accessToken.token, platform = "facebook", socialAuth = AuthResponse(idToken=null,accessToken = accessToken.token), deviceId = DeviceUtil.getDeviceID(this@LoginActivity)))
                        } else {
                            Toast.makeText(this@LoginActivity, "E-posta adresi yok!\nE-postanızı almamıza izin verin veya bir e-postayı Facebook'unuzla ilişkilendirip tekrar deneyin.", Toast.LENGTH_SHORT).show()
                        }
                    }
                    // Only id and email are asked for, which is all the email check in the
                    // callback reads.
                    val parameters = Bundle()
                    parameters.putString("fields", "id,email")
                    request.parameters = parameters
                    request.executeAsync()
                }
            }
            override fun onCancel() {
            }

            override fun onError(exception: FacebookException) {
            }
        })

        // Debounced so repeated taps do not start several Facebook logins.
        binding.btnFacebook.clickWithDebounce {
            signInWithFacebook()
        }
        binding.btnGoogle.clickWithDebounce {
            signInWithGoogle()
        }
    }

    /**
     * Builds the base analytics map and registers a LifeCycleUtil built from it on the app-wide
     * process lifecycle.
     */
    private fun setupLifecycleListener() {
        eventMap = HashMap()
        eventMap["popup_type"] = "LoginActivity"
        eventMap["campaing"] = "organic"
        eventMap["path"] = path!!
        eventMap["source_path"] = source_path!!
        // Worked example: "/tr/news" splits into ["", "tr", "news"], size 3, has no "search?=", so
        // page_title is "news". A source_path with no slash, such as "home", gives size 1 and is
        // used whole unless path is the profile tab key.
        if (source_path == "/"){
            eventMap["page_title"] = "/"
        }else{
            if (source_path!!.split("/").size > 1){
                // Search paths take index 1 instead: "/search?=x" splits into ["", "search?=x"],
                // giving "search?=x".
                if (source_path!!.contains("search?=")){
                    eventMap["page_title"] = source_path!!.split("/")[1]
                }else{
                    eventMap["page_title"] = source_path!!.split("/")[2]
                }
            }else{
                if (path != TabPath.PROFILE.key)eventMap["page_title"] = source_path!!
            }
        }
        eventMap["screen_type"] = screenType!!
        eventMap["device_id"] = DeviceUtil.getDeviceID(this)
        lifecycleListener = LifeCycleUtil(eventMap)
        // The matching removeObserver call is in onDestroy.
        ProcessLifecycleOwner.get().lifecycle.addObserver(lifecycleListener);
    }

    /**
     * The super call finishes the screen first, then the map is rebuilt from scratch with the same
     * page_title rules as setupLifecycleListener.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        eventMap = HashMap()
        eventMap["popup_type"] = "LoginActivity"
        eventMap["campaing"] = "organic"
        eventMap["path"] = path!!
        eventMap["source_path"] = source_path!!
        eventMap["screen_type"] = screenType!!
        eventMap["device_id"] = DeviceUtil.getDeviceID(this)
        if (source_path == "/"){
            eventMap["page_title"] = "/"
        }else{
            if (source_path!!.split("/").size > 1){
                if (source_path!!.contains("search?=")){
                    eventMap["page_title"] = source_path!!.split("/")[1]
                }else{
                    eventMap["page_title"] = source_path!!.split("/")[2]
                }
            }else{
                if (path != TabPath.PROFILE.key)eventMap["page_title"] = source_path!!
            }
            // The "sso_skipped" event sits inside the else branch, so leaving from a source_path
            // of exactly "/" sends no event.
            FAUtils.event("sso_skipped", eventMap)
        }
        // Runs after the super call so the slide-down exit replaces the default transition.
        overridePendingTransition(R.anim.nothing, R.anim.bottom_down)

    }

    /**
     * Checks the two fields in order and shows the error only on the first empty one.
     */
    private fun isValidForm(): Boolean {
        // Clears earlier error state first so a field the user has since filled no longer shows as
        // invalid.
        binding.tilPassword.isErrorEnabled = false
        binding.tilMail.isErrorEnabled = false
        binding.edtMail.background = ContextCompat.getDrawable(this, R.drawable.sso_edittext_bg)
        binding.edtPassword.background = ContextCompat.getDrawable(this, R.drawable.sso_edittext_bg)
        val mail = binding.edtMail.text.toString().trim()
        val password = binding.edtPassword.text.toString().trim()

        // Checking stops at the first empty field, so at most one field shows an error per press;
        // trimming makes whitespace-only input count as empty.
        if (mail.isEmpty()) {
            binding.tilMail.isErrorEnabled = true
            binding.tilMail.error = "Lütfen mail adresinizi ya da telefonunuzu giriniz"
            binding.edtMail.background = ContextCompat.getDrawable(this, R.drawable.sso_edittext_error_bg)

            return false
        }

        if (password.isEmpty()) {
            binding.tilPassword.isErrorEnabled = true
            binding.tilPassword.error = "Lütfen şifrenizi giriniz"
            binding.edtPassword.background = ContextCompat.getDrawable(this, R.drawable.sso_edittext_error_bg)
            return false
        }

        return true
    }

    /**
     * clear() disposes every held subscription but leaves the container usable.
     */
    override fun clearDisposable(compositeDisposable: CompositeDisposable) {
        compositeDisposable.clear()
    }

    /**
     * Only HttpException is handled; any other error type gives no message and sends no event.
     */
    override fun handleError(error: Throwable) {
        if (error is HttpException) {

            val errorBody = error.response().errorBody()
            // Reads a clone of the body's buffer, so the buffer itself is left unread.
            val msg = errorBody?.source()?.buffer()?.clone()?.readUtf8()

            // If the body is empty or not JSON, there is no message to act on and nothing more is
            // done.
            val errorResponse = runCatching { Gson().fromJson(msg, ApiError::class.java) }.getOrNull() ?: return
            // The server message picks the next step: "google" starts Google sign-in, "facebook"
            // starts Facebook, the two combined in either order start Google, and any other text
            // is shown as a toast.
            if(errorResponse.message == "google"){
                signInWithGoogle()
            } else if(errorResponse.message == "facebook"){
                signInWithFacebook()
            }else if(errorResponse.message == "google,facebook" || errorResponse.message == "facebook,google"){
                signInWithGoogle()
            }else{
                Toast.makeText(this, errorResponse.message, Toast.LENGTH_SHORT).show()
            }
            // Runs after any social flow above has already set its keys, so an email login
            // rejected with "google" records platform "google", not "email", unless the Google
            // client was never initialized.
            eventMap["success"] = 0
            errorResponse.name?.let {
                eventMap["error_type"] = it
            }
            eventMap["screen_type"] = screenType!!
            eventMap["device_id"] = DeviceUtil.getDeviceID(this)
            FAUtils.event("login", eventMap)
            ObsalioEventUtils.sendObsalioLoginEvent(eventMap)
        }
    }

    /**
     * Sends the typed email and password to the SSO login endpoint and on success stores the
     * session and navigates.
     */
    private fun login() {
        val loginRequest = LoginRequest()
        loginRequest.password = binding.edtPassword.text.toString()
        loginRequest.email = binding.edtMail.text.toString()
        // Set before the request so both the success event and the failure event in handleError
        // carry them.
        eventMap["is_social"] = 0
        eventMap["platform"] = "email"
        // Loading shows on subscribe, and doFinally hides it on success, on error and on disposal.
        val disposable = ApiUtils.requestsSSO.login(loginRequest).performOnBackOutOnMain(App.scheduler)
                .doOnSubscribe { showLoading() }
                .doFinally {hideLoading() }
                .subscribe({ loginResponse ->

                    loginResponse?.let { response ->
                        response.session.sessionToken?.let {
                            // User fields are stored only when the response carries a session
                            // token; otherwise the token, user and success event are all skipped.
                            response.user?.let { user ->
                                App.user = user
                                SharedPreferencesUtil.setFirstLogin(this)
                                App.forceRefreshHomePage = true
                                App.forceRefreshMyList = true
                                // A null userId skips storing the ID and setting analytics and
                                // Obsalio identities, while App.user is still set.
                                if (user.userId != null) {
                                    SharedPreferencesUtil.setUserID(this,user.userId)
                                    App.mFirebaseAnalytics?.setUserId(user.userId)
                                    App.sentryUtil.setTag("userID", user.userId)
                                    App.obsalioUser = user
                                }
                            }
                            // The session token is saved whether or not the response held a user
                            // object.
                            SharedPreferencesUtil.setUserToken(this, it)
                            eventMap["success"] = 1
                            eventMap.remove("error_type")
                            eventMap["screen_type"] = screenType!!
                            eventMap["device_id"] = DeviceUtil.getDeviceID(this)
                            // Adds the AppsFlyer fields; af_id is left out when the SDK returns no
                            // ID.
                            eventMap["dev_key"] = "APPSFLYER_DEV_KEY_PLACEHOLDER"
                            val appsFlyerUID = AppsFlyerLib.getInstance().getAppsFlyerUID(this)
                            if (appsFlyerUID != null){
                                eventMap["af_id"] = appsFlyerUID
                            }
                            FAUtils.event("login", eventMap)
                            ObsalioEventUtils.sendObsalioLoginEvent(eventMap)
                        }

                        // Runs for any non-null response, with or without a session token. List
                        // operations and the profile or home tab go to MainActivity; any other
                        // path opens the player, e.g. path equal to TabPath.HOME.key goes to
                        // MainActivity.
                        if (isListOperation || path == TabPath.PROFILE.key || path == TabPath.HOME.key){
                            startActivity(Intent(this, MainActivity::class.java))
                        }else{
                            NavigationUtil.goActivityWExtra(this, VideoPlayerActivity::class.java, "path", path!!,"source_path","login","userDuration",userDuration!!)
                        }


                        // Finishing keeps this screen out of the back stack behind the
                        // destination.
                        finish()
                    }
                }) {
                    error -> handleError(error)
                }

        disposable.addTo(compositeDisposable)
    }

    /**
     * Logging out first makes LoginManager start a new login instead of reusing the current
     * Facebook session; the result returns through onActivityResult to callbackManager.
     */
    private fun signInWithFacebook(){
        eventMap["is_social"] = 1
        eventMap["platform"] = "facebook"
        LoginManager.getInstance().logOut()
        LoginManager.getInstance().logInWithReadPermissions(this,
            listOf("public_profile", "email","user_birthday","user_gender","user_location","user_likes","user_friends"))
    }

    private fun signInWithGoogle(){
        // Returns without doing anything when Play Services were unavailable in onCreate.
        if (!::mGoogleSignInClient.isInitialized) return

        eventMap["is_social"] = 1
        eventMap["platform"] = "google"
        val signInIntent = mGoogleSignInClient.signInIntent
        // The result comes back to onActivityResult under RC_SIGN_IN.
        startActivityForResult(signInIntent, RC_SIGN_IN)

    }

    /**
     * Same success handling as login, except user.id is used and stored without a null check, and
     * setFirstLogin runs even when the response has no user.
     */
    private fun signIn(socialLoginRequest: SocialLoginRequest) {
        val disposable = ApiUtils.requestsSSO.signInSocial(socialLoginRequest).performOnBackOutOnMain(App.scheduler)
                .doOnSubscribe { showLoading() }
                .doFinally {hideLoading() }
                .subscribe({ loginResponse ->
                    loginResponse?.let { response ->
                        response.session.sessionToken?.let {
                            response.user?.let { user ->
                                App.user = user
                                App.forceRefreshHomePage = true
                                App.forceRefreshMyList = true
                                SharedPreferencesUtil.setUserID(this,user.id)
                                App.mFirebaseAnalytics?.setUserId(user.id)
                                App.sentryUtil.setTag("userID", user.id)
                                App.obsalioUser = user
                            }
                            SharedPreferencesUtil.setFirstLogin(this)
                            SharedPreferencesUtil.setUserToken(this, it)
                            eventMap["success"] = 1
                            eventMap.remove("error_type")
                            eventMap["screen_type"] = screenType!!
                            eventMap["device_id"] = DeviceUtil.getDeviceID(this)
                            eventMap["dev_key"] = "APPSFLYER_DEV_KEY_PLACEHOLDER"
                            val appsFlyerUID = AppsFlyerLib.getInstance().getAppsFlyerUID(this)
                            if (appsFlyerUID != null){
                                eventMap["af_id"] = appsFlyerUID
                            }
                            FAUtils.event("login", eventMap)
                            ObsalioEventUtils.sendObsalioLoginEvent(eventMap)
                        }

                        if (isListOperation || path == TabPath.PROFILE.key || path == TabPath.HOME.key){
                            startActivity(Intent(this, MainActivity::class.java))
                        }else{
                            NavigationUtil.goActivityWExtra(this, VideoPlayerActivity::class.java, "path", path!!,"source_path","login","userDuration",userDuration!!)
                        }
                        finish()
                    }
                }) { error -> handleError(error) }
        disposable.addTo(compositeDisposable)
    }

    /**
     * Exchanges the Google server auth code for an access token, then completes the sign-in
     * through signIn.
     */
    private fun getAccessToken(googleAccessTokenRequest: GoogleAccessTokenRequest) {
        // Posts the authorization-code grant built in handleGoogleSignInResult to Google's OAuth
        // token endpoint; a response without an access token ends the flow with nothing more done.
        val disposable = ApiUtils.requests.getGoogleAccessToken("https://www.googleapis.com/oauth2/v4/token", googleAccessTokenRequest).performOnBackOutOnMain(App.scheduler)
                .doOnSubscribe { showLoading() }
                .doFinally {hideLoading() }
                .subscribe({ response ->
                    response.accessToken?.let {accessToken ->
                        signIn(SocialLoginRequest(accessToken = accessToken, platform = "google",socialAuth = AuthResponse(idToken =  googleAccessTokenRequest.idToken,accessToken = null), deviceId = DeviceUtil.getDeviceID(this)))
                    }
                }) { error -> hideLoading()
                // Token exchange failures go through the same handleError path as SSO failures.
                handleError(error)
                }

        disposable.addTo(compositeDisposable)
    }


    /**
     * Every result goes to callbackManager first, so Facebook login results are handled regardless
     * of request code.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        callbackManager.onActivityResult(requestCode, resultCode, data)
        if (requestCode == RC_SIGN_IN) {
            val task = GoogleSignIn.getSignedInAccountFromIntent(data)
            handleGoogleSignInResult(task)
        }
        // result of the SSO flow
        else if (requestCode == 1461){
            // Only a successful LOGIN or SIGN_UP passes the returned data back to the caller and
            // closes this screen; any other outcome leaves it open.
            if (resultCode == Activity.RESULT_OK && data != null && data.getBooleanExtra("IS_SUCCESS", false)) {
                if (data.getStringExtra("SSO_ACTION") == "LOGIN" || data.getStringExtra("SSO_ACTION") == "SIGN_UP" ){
                    setResult(Activity.RESULT_OK,data)
                    finish()
                }
            }
        }
    }

    /**
     * Continues only when the account has both an ID token and a server auth code; a cancelled or
     * failed sign-in raises ApiException and ends silently.
     */
    private fun handleGoogleSignInResult(completedTask: Task<GoogleSignInAccount>) {
        try {
            val account = completedTask.getResult(ApiException::class.java)
            val idToken = account?.idToken
            val authCode = account?.serverAuthCode
            if (idToken != null && authCode != null){
                getAccessToken(GoogleAccessTokenRequest("authorization_code", getString(R.string.google_web_client_id), getString(R.string.google_web_client_secret), "", authCode, idToken))
            }

        } catch (e: ApiException) {
        }
    }

    /**
     * Removes the process lifecycle observer added in setupLifecycleListener and disposes pending
     * requests so their callbacks stop.
     */
    override fun onDestroy() {
        super.onDestroy()
        ProcessLifecycleOwner.get().lifecycle.removeObserver(lifecycleListener);
        clearDisposable(compositeDisposable)
    }

}
