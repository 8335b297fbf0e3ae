/*
 * Base of offline events, stamped with the wall-clock time when created. Its Error pairs an
 * OfflineErrorCode with a message and is an ErrorEvent.
 */
package com.bitmovin.player.api.event

import com.bitmovin.player.api.deficiency.ErrorEvent
import com.bitmovin.player.api.deficiency.OfflineErrorCode

abstract class OfflineEvent : Event {
    override var timestamp: Long = System.currentTimeMillis()

    data class Error(
        override val code: OfflineErrorCode,
        override val message: String,
        override val data: Any? = null,
    ) : OfflineEvent(), ErrorEvent
}
