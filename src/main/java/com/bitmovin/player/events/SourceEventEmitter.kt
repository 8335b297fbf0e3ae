/*
 * Narrows the typed emitter to source events, and since Nothing has no values, no private event
 * can be emitted.
 */
package com.bitmovin.player.events

import com.bitmovin.player.api.event.SourceEvent

internal interface SourceEventEmitter : TypedEventEmitter<SourceEvent, Nothing>
