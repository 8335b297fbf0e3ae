/*
 * Nine end reasons, each keyed by a fixed lowercase snake_case string; renaming a key changes the
 * trigger value recorded for that reason.
 */
package com.zaldedex.trttelevizyon.enums

/**
 * Why a playback span ended; the key is sent as "trigger" with playback_duration.
 */
enum class PlayerEventTypes(val key: String) {
    BACK("back"),
    CLOSE("close"),
    NEXT_EPISODE("next_episode"),
    BACKGROUND("background"),
    DESTROY("destroy"),
    CHANGE_EPISODE("change_episode"),
    CHANGE_CHANNEL("change_channel"),
    OTHER("other"),
    PAUSE("pause")
}
