/*
 * Narrows the typed emitter to player public events and any private event.
 */
package com.bitmovin.player.events

import com.bitmovin.player.api.event.Event

internal interface PlayerEventEmitter : TypedEventEmitter<Event, PrivateEvent>
