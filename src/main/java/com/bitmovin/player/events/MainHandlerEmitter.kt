/*
 * Binds HandlerEmitterBase to the Handler supplied by dependency injection.
 */
package com.bitmovin.player.events

import android.os.Handler
import javax.inject.Inject

internal class MainHandlerEmitter @Inject constructor(mainHandler: Handler) : HandlerEmitterBase(mainHandler)
