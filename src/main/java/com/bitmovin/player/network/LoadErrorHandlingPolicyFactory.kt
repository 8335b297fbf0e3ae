/*
 * Supplies the policy ExoPlayer consults when a load for a source fails, which decides whether and
 * when the load is retried.
 */
package com.bitmovin.player.network

import com.bitmovin.player.api.source.SourceConfig
import com.google.android.exoplayer2.upstream.DefaultLoadErrorHandlingPolicy
import com.google.android.exoplayer2.upstream.LoadErrorHandlingPolicy

internal object LoadErrorHandlingPolicyFactory {
    /**
     * The source config carries no retry settings, so every source uses ExoPlayer's default policy.
     */
    fun create(loadingConfig: SourceConfig): LoadErrorHandlingPolicy = DefaultLoadErrorHandlingPolicy()
}
