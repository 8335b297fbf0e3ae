package com.bitmovin.player.events

import com.bitmovin.player.api.event.Event

// all subscriptions should use this data class so equality can be correctly defined
internal data class Subscription<E : Event>(val action: (E) -> Unit, val removeAfterExecution: Boolean = false)
