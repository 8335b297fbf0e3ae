/*
 * Runs the licence check as a single coroutine. start reads the key and makes the HTTP request on
 * the IO dispatcher, then switches to the main dispatcher to turn the result into an event or an
 * error. report chooses among three outcomes: no usable key, a granted answer, or anything else.
 * dispose cancels the scope, which stops a check that is still running before it can report.
 */
package com.bitmovin.player.licensing

import com.bitmovin.player.api.PlayerConfig
import com.bitmovin.player.api.deficiency.PlayerErrorCode
import com.bitmovin.player.api.event.PlayerEvent
import com.bitmovin.player.api.event.data.LicenseData
import com.bitmovin.player.errors.DeficiencyService
import com.bitmovin.player.events.PlayerEventEmitter
import com.bitmovin.player.playback.PlayerConfigService
import com.bitmovin.player.util.ScopeProvider
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject
import java.net.HttpURLConnection
import java.net.URL
import javax.inject.Inject

/**
 * Checks the player's licence key with the licensing server once the player is created. Without
 * a key the check fails with LicenseKeyNotFound; any answer other than a granted licence, or no
 * answer, fails it with LicenseAuthenticationFailed. The player unloads and destroys itself on
 * either.
 */
internal class LicensingService @Inject constructor(
    private val playerConfig: PlayerConfig,
    private val configService: PlayerConfigService,
    private val deficiencyService: DeficiencyService,
    private val eventEmitter: PlayerEventEmitter,
    scopeProvider: ScopeProvider,
) {
    /**
     * The scope is created per service, and cancelling it in dispose ends any check that this
     * service launched.
     */
    private val scope = scopeProvider.createMainScope()
    private val io = scopeProvider.dispatchers.io
    private val main = scopeProvider.dispatchers.main

    /**
     * The result always arrives later on the main thread, after whoever created the player has
     * subscribed to its events.
     */
    fun start() {
        val key = playerConfig.key
        scope.launch(io) {
            // A null or blank key skips the request and leaves answer null. runCatching turns any
            // throw from the request into a failed Result, such as a timeout, a non-2xx code or an
            // unparsable body.
            val answer = key?.takeIf { it.isNotBlank() }?.let { runCatching { requestLicense(it) } }
            // Reporting always happens on the main dispatcher, never on the IO thread that made
            // the request.
            withContext(main) { report(answer) }
        }
    }

    private fun report(answer: Result<JSONObject>?) {
        when {
            answer == null -> deficiencyService.emitError(PlayerErrorCode.LicenseKeyNotFound, null)
            // optString returns an empty string when status is missing, so only an answer such as
            // {"status":"granted"} validates. An answer such as {"status":"denied"} falls to the
            // error branch.
            answer.getOrNull()?.optString("status") == "granted" ->
                eventEmitter.emit(PlayerEvent.LicenseValidated(LicenseData()))
            else -> {
                // The exception message takes precedence; for a non-2xx answer it reads like
                // "Licensing server answered 403". A parsed answer without a message gives an
                // empty reason.
                val reason = answer.exceptionOrNull()?.message ?: answer.getOrNull()?.optString("message").orEmpty()
                deficiencyService.emitError(PlayerErrorCode.LicenseAuthenticationFailed, reason, reason)
            }
        }
    }

    /**
     * Posts the key with the app's package name and the player's version and platform. Returns the
     * server's JSON answer for a 2xx response, and throws otherwise.
     */
    private fun requestLicense(key: String): JSONObject {
        val body = JSONObject()
            .put("key", key)
            .put("domain", configService.getPackageName())
            .put("version", configService.version)
            .put("platform", configService.platform)
            .put("userAgent", configService.userAgent)
            .toString()
        val connection = URL(configService.licenseUrl).openConnection() as HttpURLConnection
        try {
            connection.requestMethod = "POST"
            // The same timeout bounds both connecting and each read.
            connection.connectTimeout = configService.connectTimeout
            connection.readTimeout = configService.connectTimeout
            connection.doOutput = true
            connection.setRequestProperty("Content-Type", "application/json")
            // use closes the request stream after writing, even if the write fails.
            connection.outputStream.use { it.write(body.toByteArray()) }
            // Reading responseCode sends the request and waits for the status line.
            val code = connection.responseCode
            if (code !in 200..299) throw IllegalStateException("Licensing server answered $code")
            // The whole body is read and parsed. A body that is not a JSON object throws, and the
            // caller's runCatching records that as a failure.
            return JSONObject(connection.inputStream.bufferedReader().use { it.readText() })
        } finally {
            // The connection is disconnected on both the return path and the throw path.
            connection.disconnect()
        }
    }

    fun dispose() {
        scope.cancel()
    }
}
