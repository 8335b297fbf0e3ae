/*
 * Defines the event base and the subscription API that Player inherits. The reified extensions
 * turn a type argument into its KClass, so player.on<PlayerEvent.Ready> { } calls
 * on(PlayerEvent.Ready::class, action). The in-projection lets an EventEmitter<Event> accept any
 * subtype.
 */
package com.bitmovin.player.api.event

import kotlin.reflect.KClass

/**
 * Base of every player, source and offline event.
 */
interface Event {
    /** Creation time in milliseconds since the epoch. */
    var timestamp: Long
}

/**
 * Subscription side of an event source.
 */
interface EventEmitter<T : Event> {
    fun <E : T> on(eventClass: KClass<E>, action: (E) -> Unit)

    fun <E : T> off(eventClass: KClass<E>, action: (E) -> Unit)

    fun <E : T> off(action: (E) -> Unit)

    fun <E : T> next(eventClass: KClass<E>, action: (E) -> Unit)
}

inline fun <reified E : Event> EventEmitter<in E>.on(noinline action: (E) -> Unit) = on(E::class, action)

inline fun <reified E : Event> EventEmitter<in E>.off(noinline action: (E) -> Unit) = off(E::class, action)

inline fun <reified E : Event> EventEmitter<in E>.next(noinline action: (E) -> Unit) = next(E::class, action)

/**
 * Marks emitters that also serve Java callers.
 */
interface JavaEventEmitter
