/*
 * Declares the error and warning reporting contracts, one for the player and one for single
 * sources. Each has convenience defaults that route to its core emit or dispatch call. A helper
 * finds a throwable's root cause.
 */
package com.bitmovin.player.errors

import com.bitmovin.player.api.deficiency.PlayerErrorCode
import com.bitmovin.player.api.deficiency.SourceErrorCode
import com.bitmovin.player.api.deficiency.SourceWarningCode
import com.bitmovin.player.api.event.PlayerEvent
import com.bitmovin.player.api.event.SourceEvent

/**
 * Reports player errors. onError passes the message as the first replacement of the code's text.
 */
internal interface DeficiencyService {
    fun emitError(errorCode: PlayerErrorCode, data: Any?, vararg replacements: String)
    fun dispatchEvent(errorEvent: PlayerEvent.Error)
    fun emit(errorEvent: PlayerEvent.Error) = dispatchEvent(errorEvent)
    fun onError(errorCode: PlayerErrorCode, data: Any?, message: String) = emitError(errorCode, data, message)
}

/**
 * Reports errors and warnings of one source.
 */
internal interface DeficiencyListener {
    fun emitError(errorCode: SourceErrorCode, data: Any?, vararg replacements: String)
    /**
     * Warnings carry replacements only, with no data.
     */
    fun emitWarning(warningCode: SourceWarningCode, vararg replacements: String)
    fun dispatchWarning(warningEvent: SourceEvent.Warning)
    fun onWarning(warningEvent: SourceEvent.Warning) = dispatchWarning(warningEvent)
    fun onError(errorCode: SourceErrorCode, data: Any?, message: String) = emitError(errorCode, data, message)
}

internal object DeficiencyUtils {
    /**
     * Follows the cause chain down to the innermost throwable.
     */
    fun unwrap(throwable: Throwable?): Throwable {
        // A null input yields a new IllegalStateException rather than null.
        var current = throwable ?: return IllegalStateException("Unknown error")
        // Walks down the cause chain; for example, an exception that wraps an IOException with no
        // cause returns that IOException.
        while (current.cause != null && current.cause !== current) current = current.cause!!
        return current
    }
}
