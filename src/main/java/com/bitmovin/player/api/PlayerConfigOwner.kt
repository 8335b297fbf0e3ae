/*
 * Gives Player its config property; PlayerView reads styleConfig.isUiEnabled through it.
 */
package com.bitmovin.player.api

/**
 * Kotlin side of [Player]: the config is a Kotlin property here, while [Player] (Java) declares
 * the getters, so implementations may override `val config` and callers may read `player.isLive`.
 */
interface PlayerConfigOwner {
    val config: PlayerConfig
}
