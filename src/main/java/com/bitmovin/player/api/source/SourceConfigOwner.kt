/*
 * Gives sources a Kotlin config property that the Java Source interface inherits.
 */
package com.bitmovin.player.api.source

/**
 * Kotlin side of [Source]: the config is a Kotlin property here, while [Source] (Java) declares
 * the getters, so implementations may override `val config` and callers may read
 * `source.loadingState`.
 */
interface SourceConfigOwner {
    val config: SourceConfig
}
