/*
 * Hosts a transparent WebView inside the PlayerView and loads a local HTML player UI into it,
 * passing the configured UI CSS and JS as query parameters. Events from the player and the view
 * are turned into JavaScript fireEvent calls. Those calls wait in a queue until uiReady is called
 * back, and are then sent in order. setPlayer moves the listeners from the old player to the new
 * one and reloads the page. release undoes the listener, view and bridge setup.
 */
package com.bitmovin.player.webinterface

import android.annotation.SuppressLint
import android.graphics.Color
import android.view.View
import android.webkit.WebView
import android.widget.FrameLayout
import com.bitmovin.player.PlayerView
import com.bitmovin.player.api.Player
import com.bitmovin.player.api.event.Event
import com.bitmovin.player.api.event.PlayerEvent
import com.bitmovin.player.platform.AndroidVersion
import com.bitmovin.player.platform.DependencyCreator
import com.bitmovin.player.platform.JsBridgeDependencies
import com.bitmovin.player.serialization.StringFormats
import com.bitmovin.player.util.WebUtils
import com.bitmovin.player.ui.CustomMessageHandler
import com.google.android.gms.cast.framework.CastContext
import kotlinx.serialization.serializer
import java.util.Collections
import kotlin.reflect.KClass

class WebInterface(private val playerView: PlayerView) : UiCallbacks {
    private var player: Player? = null
    private var webView: WebView? = null
    /**
     * Stores the exact lambda instances registered with on, so that off can later remove the same
     * objects.
     */
    private val playerListeners: MutableMap<KClass<out Event>, (Event) -> Unit> = HashMap()
    /**
     * Filled at the end of setupPlayerListeners rather than in setupUiListeners, so that method
     * must run first.
     */
    private val uiListeners: MutableMap<KClass<out Event>, (Event) -> Unit> = HashMap()
    private var bridge: PlayerJsBridge? = null
    private var isUiReady = false
    /**
     * Set by setUiSizes and used to offset the UI top and bottom positions; both stay 0.0 until
     * the UI reports them.
     */
    private var uiHeadSize = 0.0
    private var uiBottomSize = 0.0
    /**
     * Synchronized list holding events emitted before the UI is ready; it is drained in FIFO order
     * by flushEventQueue.
     */
    private val eventQueue = Collections.synchronizedList(mutableListOf<Event>())
    private val dependencies = DependencyCreator.create()
    /**
     * These three values survive setPlayer calls, so a config whose value has no content keeps the
     * previous one; release resets them.
     */
    private var playerUiJs = ""
    private var playerUiCss = ""
    private var supplementalPlayerUiCss = ""

    init {
        webView = dependencies.createWebView(playerView.context)
        webView?.apply {
            // Clearing the background keeps the video under the WebView visible.
            background = null
            setBackgroundColor(Color.TRANSPARENT)
            layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
            )
            playerView.addView(this)

            settings.javaScriptEnabled = true
            settings.domStorageEnabled = true
            settings.allowFileAccess = true
        }

        // Order matters: setupPlayerListeners fills both maps, and setupUiListeners then registers
        // uiListeners on the view.
        setupPlayerListeners()
        setupUiListeners()
        // Because player starts as null, a null playerView.player returns early here, so no page
        // is loaded until a non-null player is set.
        setPlayer(playerView.player)
    }

    /**
     * For example, a WebView top of 100 and a head size of 40 give 140.0.
     */
    fun getUiTopPosition(): Double = webView?.let { it.top.toDouble() + uiHeadSize } ?: 0.0

    /**
     * For example, top 0, height 720 and a bottom size of 60 give 660.0.
     */
    fun getUiBottomPosition(): Double =
        webView?.let { it.top.toDouble() + it.height - uiBottomSize } ?: 0.0

    fun isVisible() = webView?.visibility == View.VISIBLE

    fun requestUiSizes() {
        sendJs("requestUiSizes();")
    }

    override fun onUnsupportedUiVersionDetected() {
        // Posting throws the exception later on the view's thread instead of inside this callback.
        playerView.post {
            throw IllegalStateException(
                "Unsupported Bitmovin Player UI used. " +
                    "Please use any Bitmovin Player UI 3.x."
            )
        }
    }

    override fun setUiSizes(head: Double, bottom: Double) {
        uiHeadSize = head
        uiBottomSize = bottom
    }

    override fun uiReady() {
        // The flag must be set before flushing, or flushEventQueue would send nothing.
        isUiReady = true
        flushEventQueue()
        requestUiSizes()
    }

    private fun attachPlayerListeners() {
        player?.apply {
            for ((key, listener) in playerListeners) {
                on(key, listener)
            }
        }
    }

    private fun setupPlayerListeners() {
        playerListeners.clear()

        addListeners(playerListeners, WebInterfaceHelper.playerEventClasses())

        // A null deviceName is replaced with "remote device" on a new event that keeps the
        // original timestamp. A Ready event follows.
        playerListeners[PlayerEvent.CastStarted::class] = { originalEvent: Event ->
            val originalCastStarted = originalEvent as PlayerEvent.CastStarted
            val castStartedEvent = if (originalCastStarted.deviceName == null) {
                PlayerEvent.CastStarted("remote device").apply {
                    this.timestamp = originalEvent.timestamp
                }
            } else {
                originalCastStarted
            }

            emitEvent(castStartedEvent)
            // So the WebUI can know that it is ready
            emitEvent(PlayerEvent.Ready())
        }

        playerListeners[PlayerEvent.CastStopped::class] = { event: Event ->
            emitEvent(event)
            // So the WebUI can know that it is ready
            emitEvent(PlayerEvent.Ready())
        }

        // Same substitution as CastStarted, done by copying the payload so its other fields are
        // kept.
        playerListeners[PlayerEvent.CastWaitingForDevice::class] = { originalEvent: Event ->
            val originalCastWaiting = originalEvent as PlayerEvent.CastWaitingForDevice
            val castWaitingEvent = if (originalCastWaiting.castPayload.deviceName == null) {
                originalCastWaiting.copy(
                    castPayload = originalCastWaiting.castPayload.copy(
                        deviceName = "remote device"
                    )
                ).apply {
                    timestamp = originalEvent.timestamp
                }
            } else {
                originalCastWaiting
            }

            emitEvent(castWaitingEvent)
        }

        // The UI is hidden during ad breaks and shown again when they finish.
        playerListeners[PlayerEvent.AdBreakStarted::class] = { event: Event ->
            webView?.visibility = View.INVISIBLE
            emitEvent(event)
        }

        playerListeners[PlayerEvent.AdBreakFinished::class] = { event: Event ->
            webView?.visibility = View.VISIBLE
            emitEvent(event)
        }

        uiListeners.clear()

        addListeners(uiListeners, WebInterfaceHelper.uiEventClasses())
    }

    private fun setupUiListeners() {
        for ((key, listener) in uiListeners) {
            playerView.on(key, listener)
        }
    }

    fun setPlayer(newPlayer: Player?) {
        // Setting the same player again would otherwise attach duplicate listeners and reload the
        // page.
        if (player == newPlayer) {
            return
        }

        // Must run before player is reassigned, since detach removes listeners from whatever
        // player currently holds.
        detachPlayerListeners()
        player = newPlayer

        player?.run {
            attachPlayerListeners()

            // A session that is already casting is reported to the UI as CastStarted. emitEvent
            // queues it if the page is not ready yet.
            if (isCasting) {
                val castSession = CastContext.getSharedInstance(playerView.context)
                    .sessionManager
                    .currentCastSession
                val deviceName = castSession?.castDevice?.friendlyName ?: "remote device"
                emitEvent(PlayerEvent.CastStarted(deviceName))
            }
        }

        loadPlayerUi()
    }

    private fun createBridge(): PlayerJsBridge? {
        return player?.let {
            PlayerJsBridge(it, playerView, this, it, JsBridgeDependencies())
        }
    }

    private fun loadPlayerUi() {
        player?.let {
            // takeIf with hasContent falls back to the earlier value, so empty config entries do
            // not overwrite CSS or JS loaded before.
            playerUiCss = it.config.styleConfig.playerUiCss.takeIf { css ->
                WebInterfaceHelper.hasContent(css)
            } ?: playerUiCss
            supplementalPlayerUiCss =
                it.config.styleConfig.supplementalPlayerUiCss.takeIf { css ->
                    WebInterfaceHelper.hasContent(css)
                }
                    ?: supplementalPlayerUiCss
            playerUiJs = it.config.styleConfig.playerUiJs.takeIf { js ->
                WebInterfaceHelper.hasContent(js)
            } ?: playerUiJs
        }

        webView?.apply {
            // Each value is encoded so it can be carried as a query parameter of the asset URL.
            val encodedCss = "?uicss=${WebUtils.encode(playerUiCss)}"
            val encodedJs = "&uijs=${WebUtils.encode(playerUiJs)}"
            val encodedSupplementalCss =
                "&supplementaluicss=${WebUtils.encode(supplementalPlayerUiCss)}"
            val url = "file:///android_asset/player-ui.html$encodedCss$encodedJs$encodedSupplementalCss"

            // API levels 17 and below get a software layer for this WebView.
            if (AndroidVersion.apiLevel() <= 17) {
                setLayerType(View.LAYER_TYPE_SOFTWARE, null)
            }

            // Registering under "Android" also disposes the previous bridge and stores the new one
            // in bridge.
            setJavascriptInterface(this, createBridge(), "Android")
            // The load is posted to the WebView's handler rather than run directly.
            WebUtils.post(handler) {
                loadUrl(url)
            }
        }
    }

    private fun detachPlayerListeners() {
        player?.apply {
            for ((key, listener) in playerListeners) {
                off(key, listener)
            }
        }
    }

    private fun detachUiListeners() {
        for ((key, listener) in uiListeners) {
            playerView.off(key, listener)
        }
    }

    fun release() {
        // Listeners are removed before the WebView is destroyed and the bridge disposed, and
        // isUiReady is cleared so later events queue.
        detachPlayerListeners()
        detachUiListeners()
        isUiReady = false
        webView?.let {
            playerView.removeView(it)
            it.destroy()
            webView = null
        }
        bridge?.dispose()
        bridge = null
        playerUiJs = ""
        playerUiCss = ""
        supplementalPlayerUiCss = ""
    }

    fun setVisible(isVisible: Boolean) {
        webView?.apply {
            // GONE is used here, while ad breaks use INVISIBLE.
            val newVisibility = if (isVisible) View.VISIBLE else View.GONE
            WebUtils.post(handler) {
                visibility = newVisibility
            }
        }
    }

    /**
     * A null handler, or one without an interface, leaves the name unregistered because the old
     * interface is removed first.
     */
    fun setCustomMessageHandler(customMessageHandler: CustomMessageHandler?) {
        webView?.let {
            val customMessageHandlerInterface = customMessageHandler?.javascriptInterface
            setJavascriptInterface(it, customMessageHandlerInterface, "BMPCustomMessageHandler")
            customMessageHandlerInterface?.run { customMessageHandler?.setWebView(it) }
        }
    }

    private fun emitEvent(event: Event) {
        // Events go out directly only when the queue is empty. If two events are still queued, a
        // third is appended behind them so order is kept.
        if (isUiReady && eventQueue.size <= 0) {
            emitEventToGui(event)
        } else {
            eventQueue.add(event)
        }
    }

    private fun flushEventQueue() {
        if (isUiReady) {
            while (eventQueue.size > 0) {
                // Removing from index 0 sends events oldest first.
                val event = eventQueue.removeAt(0)
                emitEventToGui(event)
            }
        }
    }

    private fun emitEventToGui(event: Event) {
        val json = StringFormats.json
        // Serialized through the polymorphic Event serializer. The name and the encoded JSON
        // become the two wrapped arguments of fireEvent(name, json);.
        val eventJson = json.encodeToString(json.serializersModule.serializer<Event>(), event)
        val argument = "${WebInterfaceHelper.wrap(WebInterfaceHelper.name(event))}, " +
            "${WebInterfaceHelper.wrap(WebUtils.encode(eventJson))});"
        val jsCall = "fireEvent($argument"
        sendJs(jsCall)
        WebInterfaceHelper.logger().debug(
            "emitEventToGui. calling: $jsCall with: $eventJson"
        )
    }

    private fun addListeners(
        listenerMap: MutableMap<KClass<out Event>, (Event) -> Unit>,
        eventClasses: List<KClass<out Event>>
    ) {
        for (eventClass in eventClasses) {
            listenerMap[eventClass] = {
                event -> emitEvent(event)
            }
        }
    }

    private fun setJavascriptInterface(
        webView: WebView,
        javascriptInterface: Any?,
        name: String
    ) {
        // Removing first makes a repeat call replace the interface under the same name.
        webView.removeJavascriptInterface(name)

        // Only the "Android" name with null or a PlayerJsBridge updates the bridge field,
        // disposing the old bridge first.
        if ((javascriptInterface == null || javascriptInterface is PlayerJsBridge) &&
            name == "Android"
        ) {
            bridge?.dispose()
            bridge = javascriptInterface as PlayerJsBridge?
        }

        javascriptInterface?.run { webView.addJavascriptInterface(this, name) }
    }

    @SuppressLint("NewApi")
    private fun sendJs(jsCall: String) {
        // If the WebView or its handler is null, the call is dropped without logging.
        webView?.handler?.let {
            WebUtils.post(it) {
                sendJsToWebView(jsCall)
            }
        }
    }

    @SuppressLint("NewApi")
    private fun sendJsToWebView(jsCall: String) {
        // Checked again because the posted block may run after release has cleared webView.
        if (webView == null) {
            WebInterfaceHelper.logger().debug(
                "sendJsToWebView. webView is null, so the js can not be send"
            )
        } else if (AndroidVersion.apiLevel() >= 19) {
            webView?.evaluateJavascript(jsCall, null)
        } else {
            webView?.loadUrl("javascript:$jsCall")
        }
    }
}
