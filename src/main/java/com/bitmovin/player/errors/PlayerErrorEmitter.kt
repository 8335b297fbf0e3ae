/*
 * Turns player error codes into PlayerEvent.Error events that carry a localized message and an
 * optional data payload, and sends them through the injected PlayerEventEmitter. emitError formats
 * the message with ErrorMessageProvider and then hands the event to dispatchEvent. Callers that
 * already hold a built event can use dispatchEvent directly.
 */
package com.bitmovin.player.errors

import android.content.Context

import com.bitmovin.player.api.deficiency.DeficiencyCode
import com.bitmovin.player.api.deficiency.PlayerErrorCode
import com.bitmovin.player.api.event.PlayerEvent
import com.bitmovin.player.events.PlayerEventEmitter

import javax.inject.Inject

internal class PlayerErrorEmitter @Inject constructor(
    private val context: Context,
    private val eventEmitter: PlayerEventEmitter,
) : DeficiencyService {

    override fun emitError(errorCode: PlayerErrorCode, data: Any?, vararg replacements: String) {
        val event = PlayerEvent.Error(
            errorCode,
            getMessage(context, errorCode, *replacements),
            data
        )
        dispatchEvent(event)
    }

    override fun dispatchEvent(errorEvent: PlayerEvent.Error) {
        eventEmitter.emit(errorEvent)
    }

    private fun getMessage(
        context: Context,
        deficiencyCode: DeficiencyCode,
        vararg replacements: String,
    ): String = ErrorMessageProvider.getMessage(context, deficiencyCode, *replacements)
}
