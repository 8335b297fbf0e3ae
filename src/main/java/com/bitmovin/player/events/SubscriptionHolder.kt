package com.bitmovin.player.events

import com.bitmovin.player.api.event.Event

// Subscriptions are categorized based on simple equality. This lets the player define internal subscriptions to
// events that are isolated from events removed via `<EventEmitter>#off`.
internal data class SubscriptionHolder<E : Event>(
    val internal: List<Subscription<E>> = listOf(),
    val external: List<Subscription<E>> = listOf()
)
