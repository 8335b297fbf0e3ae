/*
 * Each key is a raw component type string; channelSquareList is camel-cased and must match
 * exactly.
 */
package com.zaldedex.trttelevizyon.enums

/**
 * Component.type values of a channel home page.
 */
enum class ComponentsType(val key: String) {
    GENRE("genre"),
    CHANNEL_SQUARE_LIST("channelSquareList")
}
