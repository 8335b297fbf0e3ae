package com.bitmovin.player.coroutine

/** The web UI bridge takes its coroutine scopes from the player's scope provider. */
internal typealias ScopeProvider = com.bitmovin.player.util.ScopeProvider
