/*
 * Watches a lifecycle through annotated callbacks and, on both stop and destroy, sends the same
 * "sso_skipped" event through FAUtils with the map given at construction. Start does nothing. The
 * map is held by reference, so entries added to it later are included in later events.
 */
package com.zaldedex.trttelevizyon.utils

import android.util.Log
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

class LifeCycleUtil(val eventMap: HashMap<String, Any>) : LifecycleObserver {

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onMoveToForeground() {

    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onMoveToBackground() {
        FAUtils.event(
            "sso_skipped", eventMap
        )
        Log.i("LIFECYCLE", "APP STOP")
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun destroy() {
        FAUtils.event(
            "sso_skipped", eventMap
        )
        Log.i("LIFECYCLE", "APP KILLED")
    }
}
