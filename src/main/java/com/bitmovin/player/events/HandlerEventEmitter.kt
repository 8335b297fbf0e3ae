/*
 * Routes public and private events to subscribers on one handler thread. Public events go through
 * dispatch, which matches subscriptions by class and supertype and honours the disabling
 * predicates. Private events go to a flat list of listeners. Subscription holders are replaced
 * through copy rather than edited, and every delivery loop runs over a copy, so actions may
 * subscribe or unsubscribe while an event is being delivered.
 */
package com.bitmovin.player.events

import android.os.Handler
import android.os.Looper
import com.bitmovin.player.api.event.Event
import kotlin.reflect.KClass

/**
 * Delivers events to subscribers on the handler's thread. Events emitted from another thread are
 * posted; events emitted on it are delivered at once.
 */
internal open class HandlerEventEmitter<T : Event, I : PrivateEvent>(
    private val handler: Handler,
) : TypedEventEmitter<T, I> {
    /**
     * Keyed by the class passed at subscription. Entries are created on first use and stay in the
     * map after they empty.
     */
    private val subscriptions = mutableMapOf<KClass<*>, SubscriptionHolder<Event>>()
    private val privateSubscriptions = mutableListOf<(I) -> Unit>()
    /**
     * An event is dropped if any predicate here accepts its class. offWhere adds and onWhere
     * removes by equality, so the same predicate instance must be passed to lift it.
     */
    private val disabled = mutableListOf<(KClass<out Event>) -> Boolean>()

    override fun <E : T> emit(event: E) {
        runOnHandler { dispatch(event) }
    }

    override fun <E : I> emit(event: E) {
        // Private events bypass the disabling predicates and go to every private listener, which
        // filters for itself.
        runOnHandler { privateSubscriptions.toList().forEach { it(event) } }
    }

    /**
     * Calls the subscribers of the event's class and of its supertypes, internal ones first.
     * Subscriptions made with next are removed after their first call.
     */
    fun <E : T> dispatch(event: E) {
        if (disabled.any { it(event::class) }) return
        // isInstance lets a subscription on a supertype, such as Event, receive the events of
        // every subclass.
        subscriptions.entries.toList()
            .filter { (eventClass, _) -> eventClass.isInstance(event) }
            .forEach { (eventClass, holder) ->
                (holder.internal + holder.external).forEach { subscription ->
                    if (subscription.removeAfterExecution) remove(eventClass, subscription)
                    // A once subscription is removed before its action runs, so an action that
                    // emits the same event again does not reach it twice.
                    subscription.action(event)
                }
            }
    }

    private fun runOnHandler(block: () -> Unit) {
        // On the handler thread, events are delivered at once, nested inside the current call.
        // Elsewhere they are posted, and emit returns before delivery.
        if (Looper.myLooper() == handler.looper) block() else handler.post(block)
    }

    private fun update(eventClass: KClass<*>, change: (SubscriptionHolder<Event>) -> SubscriptionHolder<Event>) {
        subscriptions[eventClass] = change(subscriptions[eventClass] ?: SubscriptionHolder())
    }

    private fun remove(eventClass: KClass<*>, subscription: Subscription<Event>) = update(eventClass) {
        it.copy(internal = it.internal - subscription, external = it.external - subscription)
    }

    /**
     * Stored as taking Event. The cast holds because dispatch only passes events that are
     * instances of the subscribed class.
     */
    @Suppress("UNCHECKED_CAST")
    private fun <E : T> subscription(action: (E) -> Unit, once: Boolean = false) =
        Subscription(action as (Event) -> Unit, once)

    override fun <E : T> on(eventClass: KClass<E>, action: (E) -> Unit) =
        update(eventClass) { it.copy(external = it.external + subscription(action)) }

    override fun <E : T> next(eventClass: KClass<E>, action: (E) -> Unit) =
        update(eventClass) { it.copy(external = it.external + subscription(action, once = true)) }

    /**
     * Removes only external subscriptions, matched by action equality; internal ones need
     * offInternal.
     */
    override fun <E : T> off(eventClass: KClass<E>, action: (E) -> Unit) = update(eventClass) {
        it.copy(external = it.external.filter { s -> s.action != action })
    }

    override fun <E : T> off(action: (E) -> Unit) {
        // Removes the action from every class it may be registered under.
        subscriptions.keys.toList().forEach { off(it, action) }
    }

    private fun off(eventClass: KClass<*>, action: Any) = update(eventClass) {
        it.copy(external = it.external.filter { s -> s.action != action })
    }

    override fun <E : T> onInternal(eventClass: KClass<E>, action: (E) -> Unit) =
        update(eventClass) { it.copy(internal = it.internal + subscription(action)) }

    override fun <E : T> offInternal(eventClass: KClass<E>, action: (E) -> Unit) = update(eventClass) {
        it.copy(internal = it.internal.filter { s -> s.action != action })
    }

    override fun onWhere(predicate: (KClass<out Event>) -> Boolean) {
        disabled.remove(predicate)
    }

    override fun offWhere(predicate: (KClass<out Event>) -> Boolean) {
        disabled.add(predicate)
    }

    @Suppress("UNCHECKED_CAST")
    override fun <E : I> subscribe(action: (E) -> Unit) {
        privateSubscriptions.add(action as (I) -> Unit)
    }

    @Suppress("UNCHECKED_CAST")
    override fun <E : I> onPrivateClass(eventClass: KClass<E>, action: (E) -> Unit) {
        privateSubscriptions.add { if (eventClass.isInstance(it)) action(it as E) }
    }
}

/**
 * The player-wide emitter of public and private events.
 */
internal open class HandlerEmitterBase(handler: Handler) :
    HandlerEventEmitter<Event, PrivateEvent>(handler), PlayerEventEmitter

/**
 * A source emitter that forwards to the player's emitter once it is given one.
 */
internal interface PlayerEventEmitterAware : SourceEventEmitter {
    fun setPlayerEventEmitter(playerEventEmitter: PlayerEventEmitter)
}

internal fun interface PrivateEventListener<E> {
    fun onEvent(event: E)
}

/**
 * Private events sent to or received from a cast receiver.
 */
internal abstract class PrivateCastEvent : PrivateEvent() {
    /**
     * Named in full because the nested class shares the PlayerState name.
     */
    class PlayerState(val playerState: com.bitmovin.player.casting.PlayerState) : PrivateCastEvent()
    class GetAvailableAudio(val audioTracks: Array<com.bitmovin.player.api.media.audio.AudioTrack>) : PrivateCastEvent()
    class GetAvailableSubtitles(val subtitleTracks: Array<com.bitmovin.player.api.media.subtitle.SubtitleTrack>) : PrivateCastEvent()
}
