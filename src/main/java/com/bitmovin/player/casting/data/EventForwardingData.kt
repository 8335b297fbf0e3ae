/*
 * Carries a serializable array of event names to forward, as a data class whose equality and hash
 * both follow the array's elements.
 */
package com.bitmovin.player.casting.data

import kotlinx.serialization.Serializable

@Serializable
internal data class EventForwardingData(
    val eventForwarding: Array<String>,
) {
    // Arrays are compared by content rather than by reference
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as EventForwardingData

        if (!eventForwarding.contentEquals(other.eventForwarding)) return false

        return true
    }

    override fun hashCode(): Int {
        // Matches equals, so equal instances hash alike.
        return eventForwarding.contentHashCode()
    }
}
