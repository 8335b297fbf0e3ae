/*
 * Pairs an action with a removal flag, and data-class equality compares both.
 */
package com.bitmovin.player.events

private data class PrivateSubscription<E : PrivateEvent>(val action: (E) -> Unit, val removeAfterExecution: Boolean = false)
