/*
 * Offers private-event subscription, with listener-based overloads routed into the two abstract
 * lambda methods, subscribe and onPrivateClass.
 */
package com.bitmovin.player.events

import kotlin.reflect.KClass

internal interface PrivateEventSource<I : PrivateEvent> {

    fun <E : I> subscribe(action: (E) -> Unit)
    fun <E : I> onPrivate(eventListener: PrivateEventListener<E>) = subscribe(eventListener::onEvent)

    /**
     * Java callers pass a Class, which is converted here to a KClass.
     */
    fun <E : I> onPrivateType(eventClass: Class<E>, eventListener: PrivateEventListener<E>) =
        onPrivateClass(eventClass.kotlin, eventListener::onEvent)

    fun <E : I> onPrivateClass(eventClass: KClass<E>, action: (E) -> Unit)
}
