package com.bitmovin.player.platform

import com.bitmovin.player.coroutine.ScopeProvider

/** What the web UI bridge needs beside the player: the scopes its playback commands run in. */
@Suppress("FunctionName")
internal fun JsBridgeDependencies(): ScopeProvider = ScopeProvider()
