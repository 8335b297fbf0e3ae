/*
 * Narrows the typed emitter to offline public events and any private event.
 */
package com.bitmovin.player.events

import com.bitmovin.player.api.event.OfflineEvent

internal interface OfflineEventEmitter : TypedEventEmitter<OfflineEvent, PrivateEvent>
