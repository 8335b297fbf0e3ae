/*
 * Hosts a full-size SurfaceView and lends its holder to the assigned Player. It listens for that
 * player's VideoSizeChanged events to learn the aspect ratio. onLayout uses that ratio and
 * scalingMode to size and centre the surface. The view also keeps its own listener map for the
 * scaling-mode and fullscreen events it emits. Assigning player swaps the subscription, the
 * surface and the web UI link together.
 */
package com.bitmovin.player

import android.content.Context
import android.util.AttributeSet
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.View
import android.widget.FrameLayout
import com.bitmovin.player.api.Player
import com.bitmovin.player.api.event.Event
import com.bitmovin.player.api.event.PlayerEvent
import com.bitmovin.player.api.ui.ScalingMode
import com.bitmovin.player.api.ui.UserInterfaceApi
import com.bitmovin.player.webinterface.WebInterface
import kotlin.reflect.KClass

/**
 * Shows a player's video. The surface of its SurfaceView is handed to the player, the video is
 * laid out after [scalingMode], and the web UI is created only when the player's style config
 * enables it.
 */
open class PlayerView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs), UserInterfaceApi {

    /**
     * Initializers and the init block run before this body, so surfaceView exists when the player
     * setter attaches it. The null is cast to AttributeSet? to pick the primary constructor, since
     * a bare null also fits this one.
     */
    constructor(context: Context, player: Player?) : this(context, null as AttributeSet?) {
        this.player = player
    }

    private val surfaceView = SurfaceView(context)
    private val uiListeners = mutableMapOf<KClass<out Event>, MutableList<(Event) -> Unit>>()
    private var webInterface: WebInterface? = null
    private var videoAspectRatio = 0f
    private var fullscreen = false
    /**
     * Held in one field so on and off receive the same lambda instance; a lambda written inline at
     * each call would be a new object.
     */
    private val onVideoSizeChanged: (PlayerEvent.VideoSizeChanged) -> Unit = {
        videoAspectRatio = it.aspectRatio
        requestLayout()
    }

    init {
        addView(surfaceView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    var player: Player? = null
        set(value) {
            if (field === value) return
            // The old player is unsubscribed and its surface released before the switch; the cast
            // picks the SurfaceHolder overload of setSurface.
            field?.let {
                it.off(PlayerEvent.VideoSizeChanged::class, onVideoSizeChanged)
                it.setSurface(null as SurfaceHolder?)
            }
            field = value
            value?.let {
                it.on(PlayerEvent.VideoSizeChanged::class, onVideoSizeChanged)
                it.setSurface(surfaceView.holder)
            }
            // The web UI is created at most once, for the first player whose style config enables
            // it; later assignments, null included, reach it through setPlayer.
            if (webInterface == null && value?.config?.styleConfig?.isUiEnabled == true) {
                webInterface = WebInterface(this)
            } else {
                webInterface?.setPlayer(value)
            }
        }

    var scalingMode: ScalingMode = ScalingMode.Fit
        set(value) {
            if (field == value) return
            val from = field
            field = value
            requestLayout()
            emit(PlayerEvent.ScalingModeChanged(from, value))
        }

    val surface: SurfaceView
        get() = surfaceView

    fun on(eventClass: KClass<out Event>, action: (Event) -> Unit) {
        uiListeners.getOrPut(eventClass) { mutableListOf() }.add(action)
    }

    fun off(eventClass: KClass<out Event>, action: (Event) -> Unit) {
        uiListeners[eventClass]?.remove(action)
    }

    private fun emit(event: Event) {
        // Matches the event's exact runtime class, so listeners registered for PlayerEvent::class
        // get nothing; iterating a copy lets a listener call on or off during dispatch.
        uiListeners[event::class]?.toList()?.forEach { it(event) }
    }

    /** Releases the web UI and detaches the player; the view is not used afterwards. */
    fun onDestroy() {
        // Clearing the web UI first means the setter below finds none and does not hand null to a
        // released one.
        webInterface?.release()
        webInterface = null
        player = null
    }

    override fun enterFullscreen() {
        if (fullscreen) return
        fullscreen = true
        emit(PlayerEvent.FullscreenEnter())
    }

    override fun exitFullscreen() {
        if (!fullscreen) return
        fullscreen = false
        emit(PlayerEvent.FullscreenExit())
    }

    override fun isFullscreen(): Boolean = fullscreen

    override fun enterPictureInPicture() {}

    override fun exitPictureInPicture() {}

    override fun isPictureInPicture(): Boolean = false

    override fun isPictureInPictureAvailable(): Boolean = false

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        val width = right - left
        val height = bottom - top
        // Without a known ratio or a size, the surface keeps the full-size bounds super.onLayout
        // gave it, and no zero ratio is divided by.
        if (videoAspectRatio <= 0f || width == 0 || height == 0) return
        val viewAspectRatio = width.toFloat() / height
        // Fit keeps the whole picture inside the view, Zoom fills the view and crops, and any
        // other mode stretches the picture over the whole view.
        val fitToWidth = when (scalingMode) {
            // Example with a 1000x1000 view and ratio 2.0: Fit sees 2.0 > 1.0 and fits the width,
            // giving 1000x500; Zoom sees 2.0 < 1.0 as false and fits the height, giving 2000x1000.
            ScalingMode.Fit -> videoAspectRatio > viewAspectRatio
            ScalingMode.Zoom -> videoAspectRatio < viewAspectRatio
            else -> return
        }
        val videoWidth = if (fitToWidth) width else (height * videoAspectRatio).toInt()
        val videoHeight = if (fitToWidth) (width / videoAspectRatio).toInt() else height
        surfaceView.measure(
            View.MeasureSpec.makeMeasureSpec(videoWidth, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(videoHeight, View.MeasureSpec.EXACTLY)
        )
        // Centres the picture: the Zoom case above gives x = -500, cropping equally on both sides,
        // and the Fit case gives y = 250.
        val x = (width - videoWidth) / 2
        val y = (height - videoHeight) / 2
        surfaceView.layout(x, y, x + videoWidth, y + videoHeight)
    }
}
