/*
 * Puts androidx MediaRouter behind the three-method CastMediaRouter interface. create builds the
 * wrapper from MediaRouter.getInstance, and DefaultCastMediaRouter forwards each call unchanged.
 */
package com.bitmovin.player.cast

import android.content.Context
import androidx.mediarouter.media.MediaRouteSelector
import androidx.mediarouter.media.MediaRouter

/** Gives the media router behind a small interface, so the cast dialogs can be driven by it. */
internal object MediaRouterFactory {
    fun create(context: Context): CastMediaRouter = DefaultCastMediaRouter(MediaRouter.getInstance(context))
}

/**
 * A callback added with a selector must be removed with the same callback instance to stop it.
 */
internal interface CastMediaRouter {
    fun selectedRoute(): MediaRouter.RouteInfo
    fun addCallback(selector: MediaRouteSelector, callback: MediaRouter.Callback)
    fun removeCallback(callback: MediaRouter.Callback)
}

/**
 * Private, so the router can only be reached through create.
 */
private class DefaultCastMediaRouter(private val mediaRouter: MediaRouter) : CastMediaRouter {
    override fun selectedRoute(): MediaRouter.RouteInfo = mediaRouter.selectedRoute
    override fun addCallback(selector: MediaRouteSelector, callback: MediaRouter.Callback) =
        mediaRouter.addCallback(selector, callback)

    override fun removeCallback(callback: MediaRouter.Callback) = mediaRouter.removeCallback(callback)
}
