/*
 * Defines private events; its only shown case is a data-less singleton.
 */
package com.bitmovin.player.events

internal sealed class BasePrivateEvent : PrivateEvent() {
    object EmptyPrivateEvent : BasePrivateEvent()
}
