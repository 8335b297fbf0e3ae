/*
 * Declares the emitter contract that joins public event listeners, private event sources and
 * Java-facing registration, typed by public events T and private events I.
 */
package com.bitmovin.player.events

import com.bitmovin.player.api.event.Event
import com.bitmovin.player.api.event.EventEmitter
import com.bitmovin.player.api.event.JavaEventEmitter
import kotlin.reflect.KClass

internal interface TypedEventEmitter<T : Event, I : PrivateEvent> : EventEmitter<T>, PrivateEventSource<I>, JavaEventEmitter {

    fun <E : T> emit(event: E)

    /**
     * This overloads emit on the private type I, so one name sends both kinds.
     */
    fun <E : I> emit(event: E)

    fun <E : T> onInternal(eventClass: KClass<E>, action: (E) -> Unit)

    fun <E : T> offInternal(eventClass: KClass<E>, action: (E) -> Unit)

    fun onWhere(predicate: (KClass<out Event>) -> Boolean)

    fun offWhere(predicate: (KClass<out Event>) -> Boolean)
}
