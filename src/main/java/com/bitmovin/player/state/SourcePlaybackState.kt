/*
 * isActive is true only for SourcePlayback.Active.
 */
package com.bitmovin.player.state

import com.bitmovin.player.store.SourcePlayback

internal val SourcePlayback.isActive: Boolean get() = this == SourcePlayback.Active
