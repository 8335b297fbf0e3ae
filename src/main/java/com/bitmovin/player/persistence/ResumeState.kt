/*
 * Declares two resume states, Suspended and Resumable, in that ordinal order.
 */
package com.bitmovin.player.persistence

internal enum class ResumeState {
    Suspended,
    Resumable,
}
