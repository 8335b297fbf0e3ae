/*
 * Builds and caches Retrofit clients that decode JSON with Gson and return RxJava 2 types. The
 * requests and requestsSSO getters pick a base URL on every access and pass it to create.
 */
package com.zaldedex.trttelevizyon.network

import android.content.Context
import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import com.zaldedex.trttelevizyon.BuildConfig
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The two backends: requests on the content API, requestsSSO on the sign-in service. The system
 * properties api.base.url and sso.base.url, when set, replace the BuildConfig hosts (used to point
 * the app at a local stand-in).
 */
object ApiUtils {

    private var context: Context? = null

    fun setContext(context: Context) {
        this.context = context
    }

    private val clients = HashMap<String, Requests>()

    /**
     * The property is read on every access, so a value set later switches to another client from
     * the next call.
     */
    val requests: Requests
        get() = create(System.getProperty("api.base.url") ?: BuildConfig.BASE_URL)

    val requestsSSO: Requests
        get() = create(System.getProperty("sso.base.url") ?: BuildConfig.SSO_URL)

    /**
     * One client per base URL, built on first use.
     */
    @Synchronized
    private fun create(baseUrl: String): Requests = clients.getOrPut(baseUrl) {
        // The lock also guards the plain HashMap, so parallel first calls for one URL build only
        // one client.
        Retrofit.Builder()
            .baseUrl(baseUrl)
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
            .create(Requests::class.java)
    }
}
