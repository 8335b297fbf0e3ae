/*
 * Carries commands to the cast receiver and brings its messages back as private cast events. send
 * serializes the argument to JSON and wraps it in a method envelope on a fixed namespace. attach
 * registers the receive callback on the connected session, and emit passes each recognized message
 * to the matching listeners. attach must run once a session is connected, or nothing is received.
 */
package com.bitmovin.player.cast

import com.bitmovin.player.events.MediaChangeEvent
import com.bitmovin.player.events.PrivateCastEvent
import com.bitmovin.player.events.PrivateEventSource
import com.bitmovin.player.serialization.StringFormats.JsonFormatProvider
import com.google.android.gms.cast.framework.CastContext
import kotlinx.serialization.serializer
import org.json.JSONArray
import org.json.JSONObject
import kotlin.reflect.KClass

/**
 * Talks to the cast receiver over the player's message channel: sends commands and hands the
 * receiver's messages to the listeners of private cast events.
 */
internal interface CastMessageSender : PrivateEventSource<PrivateCastEvent> {
    fun <E : PrivateCastEvent> off(action: (E) -> Unit)

    fun send(method: String, argument: Any)
}

internal class DefaultCastMessageSender(private val castContext: CastContext) : CastMessageSender {
    /**
     * A null class means the listener takes every event. The (Nothing) -> Unit type lets a
     * listener for any event subtype be stored here.
     */
    private val listeners = mutableListOf<Pair<KClass<out PrivateCastEvent>?, (Nothing) -> Unit>>()

    override fun <E : PrivateCastEvent> subscribe(action: (E) -> Unit) {
        listeners.add(null to action)
    }

    override fun <E : PrivateCastEvent> onPrivateClass(eventClass: KClass<E>, action: (E) -> Unit) {
        listeners.add(eventClass to action)
    }

    override fun <E : PrivateCastEvent> off(action: (E) -> Unit) {
        // Matches by equality, so the same lambda instance must be passed. It removes both the
        // class-filtered and the unfiltered registrations of that lambda.
        listeners.removeAll { it.second == action }
    }

    override fun send(method: String, argument: Any) {
        val format = JsonFormatProvider.format
        // The serializer comes from the argument's runtime class, and its output is parsed into a
        // JSONObject, so the argument must encode as a JSON object. The message then reads
        // {"method": method, "args": [that object]}.
        val json = format.encodeToString(format.serializersModule.serializer(argument.javaClass), argument)
        val message = JSONObject().put("method", method).put("args", JSONArray().put(JSONObject(json)))
        // With no connected session, the message is dropped.
        castContext.connectedCastSession()?.sendMessage(NAMESPACE, message.toString())
    }

    /** Starts listening to the receiver's messages of the current session. */
    fun attach() {
        castContext.connectedCastSession()?.setMessageReceivedCallbacks(NAMESPACE) { _, _, message ->
            val json = JSONObject(message)
            // Only sourceLoaded messages are handled and every other type is ignored; a missing
            // type reads as an empty string.
            if (json.optString("type") == "sourceLoaded") {
                emit(MediaChangeEvent.SourceLoaded(json.getString("manifest")))
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun emit(event: PrivateCastEvent) {
        // Iterates a copy, so a listener may subscribe or unsubscribe while the event is
        // delivered.
        listeners.toList()
            .filter { (eventClass, _) -> eventClass == null || eventClass.isInstance(event) }
            .forEach { (_, action) -> (action as (PrivateCastEvent) -> Unit)(event) }
    }

    private companion object {
        const val NAMESPACE = "urn:x-cast:player.messages"
    }
}
