/*
 * Builds source-level error and warning events, fills their messages from ErrorMessageProvider
 * using the injected Context, and emits them on the SourceEventEmitter. Each emit method formats
 * first and then calls its dispatch counterpart, which emits an already built event unchanged.
 * Errors carry an arbitrary data payload; warnings carry only the code and the message.
 */
package com.bitmovin.player.errors

import android.content.Context

import com.bitmovin.player.api.deficiency.DeficiencyCode
import com.bitmovin.player.api.deficiency.SourceErrorCode
import com.bitmovin.player.api.deficiency.SourceWarningCode
import com.bitmovin.player.api.event.SourceEvent
import com.bitmovin.player.events.SourceEventEmitter

import javax.inject.Inject

internal class SourceErrorEmitter @Inject constructor(
    private val context: Context,
    private val eventEmitter: SourceEventEmitter,
) : DeficiencyListener {

    override fun emitError(errorCode: SourceErrorCode, data: Any?, vararg replacements: String) {
        val event = SourceEvent.Error(
            errorCode,
            getMessage(context, errorCode, *replacements),
            data,
        )
        dispatchError(event)
    }

    fun dispatchError(errorEvent: SourceEvent.Error) {
        eventEmitter.emit(errorEvent)
    }

    override fun emitWarning(warningCode: SourceWarningCode, vararg replacements: String) {
        // Warnings carry no data payload. An unmapped warning code still produces an event, with
        // an empty message.
        val event = SourceEvent.Warning(
            warningCode,
            getMessage(context, warningCode, *replacements),
        )
        dispatchWarning(event)
    }

    override fun dispatchWarning(warningEvent: SourceEvent.Warning) {
        eventEmitter.emit(warningEvent)
    }

    private fun getMessage(
        context: Context,
        deficiencyCode: DeficiencyCode,
        vararg replacements: String,
    ): String = ErrorMessageProvider.getMessage(context, deficiencyCode, *replacements)
}
