/*
 * Listens for the scroll state and picks a trailer each time scrolling stops or new items arrive.
 * It takes the first fully visible adapter position and looks that index up in mediaObjects, so
 * mediaObjects must line up with the adapter's positions. One player is created lazily, moved
 * between the rows' TextureViews, and released when the view leaves the window.
 */
package com.zaldedex.trttelevizyon.custom

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.zaldedex.trttelevizyon.network.models.homepage.HomepageItem

/**
 * A RecyclerView of home rows that plays a row's trailer inline, muted: when scrolling settles,
 * the first fully visible row whose show has a trailer and whose view holds a TextureView gets the
 * one shared player. The host fragment pauses and resumes it with its own lifecycle.
 */
class ExoRecyclerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    RecyclerView(context, attrs, defStyle) {

    private var mediaObjects: List<HomepageItem> = emptyList()
    private var player: ExoPlayer? = null
    /**
     * The position now holding the player. A settle on that same position leaves playback
     * untouched.
     */
    private var playingPosition = NO_POSITION
    /**
     * Whether playback may start. A trailer picked while paused is prepared but not played until
     * onResumePlayer.
     */
    private var resumed = true

    init {
        addOnScrollListener(object : OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == SCROLL_STATE_IDLE) playVisibleTrailer()
            }
        })
    }

    fun setMediaObjects(items: List<HomepageItem>) {
        mediaObjects = items
        playingPosition = NO_POSITION
        // Posted so the check runs after the new rows are laid out, when findViewByPosition can
        // find them.
        post { playVisibleTrailer() }
    }

    fun onPausePlayer() {
        resumed = false
        player?.pause()
    }

    fun onResumePlayer() {
        resumed = true
        player?.play()
    }

    private fun trailerOf(position: Int): String? =
        mediaObjects.getOrNull(position)?.headline?.show?.trailerUrl?.takeIf { it.isNotEmpty() }

    private fun playVisibleTrailer() {
        val manager = layoutManager as? LinearLayoutManager ?: return
        val first = manager.findFirstCompletelyVisibleItemPosition()
        if (first == NO_POSITION || first == playingPosition) return
        val url = trailerOf(first)
        val surface = manager.findViewByPosition(first)?.let { findTexture(it) }
        // Stopping and clearing playingPosition lets the same row start again later, when it
        // settles into view with a trailer.
        if (url == null || surface == null) {
            player?.stop()
            playingPosition = NO_POSITION
            return
        }
        // Built on first use, muted and looping one item. The same player is then reused for every
        // later row.
        val exo = player ?: ExoPlayer.Builder(context).build().also {
            it.volume = 0f
            it.repeatMode = Player.REPEAT_MODE_ONE
            player = it
        }
        exo.setVideoTextureView(surface)
        exo.setMediaItem(MediaItem.fromUri(Uri.parse(url)))
        exo.prepare()
        exo.playWhenReady = resumed
        playingPosition = first
    }

    /**
     * Searches depth-first, and the first TextureView found in child order wins.
     */
    private fun findTexture(view: View): TextureView? {
        if (view is TextureView) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) findTexture(view.getChildAt(i))?.let { return it }
        return null
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // After the release, the next settle builds a new player.
        player?.release()
        player = null
        playingPosition = NO_POSITION
    }
}
