/*
 * Opens the media-route dialogs for casting. showDialog shows the controller dialog when the
 * selected route is not the default or Bluetooth route and matches the current selector, and the
 * chooser dialog otherwise. Either dialog is shown through the support FragmentManager of the
 * Activity found behind the context. setRouteSelector keeps one router callback registered for the
 * current non-empty selector. That callback holds the manager only weakly and unregisters itself
 * on the next router event after the manager is collected.
 */
package com.bitmovin.player.cast

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.mediarouter.app.MediaRouteChooserDialogFragment
import androidx.mediarouter.app.MediaRouteControllerDialogFragment
import androidx.mediarouter.app.MediaRouteDialogFactory
import androidx.mediarouter.media.MediaRouteSelector
import androidx.mediarouter.media.MediaRouter
import java.lang.ref.WeakReference

internal class CastDialogManager(private val context: Context) {
    private val mediaRouter = MediaRouterFactory.create(context)
    private var routeSelector = MediaRouteSelector.EMPTY
    private var dialogFactory = MediaRouteDialogFactory.getDefault()
    private val routeCallback = RouteCallback(this)

    /**
     * Unwraps ContextWrapper layers until an Activity appears, and returns null if the chain ends
     * at a plain Context.
     */
    private fun findActivity(): Activity? {
        var context = context
        while (context is ContextWrapper) {
            if (context is Activity) {
                return context
            }

            context = context.baseContext
        }

        return null
    }

    private fun findFragmentManager(): FragmentManager? {
        return (findActivity() as? FragmentActivity)?.supportFragmentManager
    }

    /**
     * Returns false without showing anything when a dialog with the same tag already exists, so
     * repeated calls do not stack dialogs. Throws when the context is a finishing Activity or when
     * no FragmentActivity can be found.
     */
    fun showDialog(): Boolean {
        if (context is Activity && context.isFinishing) {
            throw IllegalStateException("Invalid Context! Ensure to call BitmovinCastManager.getInstance().updateContext(\u2026) before")
        }

        val fm = findFragmentManager()
        checkNotNull(fm) { "The activity must be a subclass of FragmentActivity" }

        val route = mediaRouter.selectedRoute()
        if (!route.isDefaultOrBluetooth && route.matchesSelector(routeSelector)) {
            if (fm.findFragmentByTag("MediaRouteControllerDialogFragment") != null) {
                return false
            }
            dialogFactory.onCreateControllerDialogFragment().show(
                fm,
                "MediaRouteControllerDialogFragment"
            )
        } else {
            if (fm.findFragmentByTag("MediaRouteChooserDialogFragment") != null) {
                return false
            }
            dialogFactory.onCreateChooserDialogFragment().apply {
                // Hands the current selector to the chooser so it lists only matching routes.
                routeSelector = this@CastDialogManager.routeSelector
            }
                .show(fm, "MediaRouteChooserDialogFragment")
        }
        return true
    }

    fun setRouteSelector(selector: MediaRouteSelector) {
        // Registration changes only when the selector actually changes. The old callback is
        // removed only if it was registered, which happens only for a non-empty selector.
        if (routeSelector != selector) {
            if (!routeSelector.isEmpty) {
                mediaRouter.removeCallback(routeCallback)
            }
            if (!selector.isEmpty) {
                mediaRouter.addCallback(selector, routeCallback)
            }
            this.routeSelector = selector
        }
    }

    /**
     * Every provider and route event only checks whether the manager is still alive; the callback
     * does no other work.
     */
    private class RouteCallback(handler: CastDialogManager) : MediaRouter.Callback() {
        private val handlerRef: WeakReference<CastDialogManager> = WeakReference(handler)

        private fun detachIfHandlerGone(router: MediaRouter) {
            if (handlerRef.get() == null) {
                router.removeCallback(this)
            }
        }

        override fun onProviderAdded(router: MediaRouter, provider: MediaRouter.ProviderInfo) {
            detachIfHandlerGone(router)
        }

        override fun onProviderChanged(router: MediaRouter, provider: MediaRouter.ProviderInfo) {
            detachIfHandlerGone(router)
        }

        override fun onProviderRemoved(router: MediaRouter, provider: MediaRouter.ProviderInfo) {
            detachIfHandlerGone(router)
        }

        override fun onRouteAdded(router: MediaRouter, info: MediaRouter.RouteInfo) {
            detachIfHandlerGone(router)
        }

        override fun onRouteChanged(router: MediaRouter, info: MediaRouter.RouteInfo) {
            detachIfHandlerGone(router)
        }

        override fun onRouteRemoved(router: MediaRouter, info: MediaRouter.RouteInfo) {
            detachIfHandlerGone(router)
        }
    }
}
