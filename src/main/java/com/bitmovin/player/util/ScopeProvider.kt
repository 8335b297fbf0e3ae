/*
 * Creates coroutine scopes on the immediate main dispatcher, each with its own SupervisorJob, so
 * one failing child does not cancel its siblings; nothing here cancels a scope, so cancelling it
 * is up to the caller.
 */
package com.bitmovin.player.util

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import javax.inject.Inject

/**
 * Creates coroutine scopes. Scopes run on the main thread, where the player and its ExoPlayer live.
 */
internal class ScopeProvider @Inject constructor() {
    class DispatcherProvider {
        /**
         * Main.immediate runs the work at once when the caller is already on the main thread,
         * instead of posting it.
         */
        val main: CoroutineDispatcher get() = Dispatchers.Main.immediate
        val io: CoroutineDispatcher get() = Dispatchers.IO
    }

    val dispatchers = DispatcherProvider()

    fun createScope(): CoroutineScope = CoroutineScope(SupervisorJob() + dispatchers.main)

    fun createScope(name: String): CoroutineScope = CoroutineScope(SupervisorJob() + dispatchers.main + CoroutineName(name))

    /**
     * Same as createScope(): a new, unnamed main-thread scope.
     */
    fun createMainScope(): CoroutineScope = createScope()
}
