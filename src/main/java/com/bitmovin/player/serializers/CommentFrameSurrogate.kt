/*
 * Serializable record of five strings, whose descriptor carries the explicit serial name below
 * instead of this class's own qualified name.
 */
package com.bitmovin.player.serializers

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * No field has a default, so decoding fails when any of the five is missing.
 */
@Serializable
@SerialName("com.bitmovin.player.json.serializers.CommentFrameSurrogate")
internal data class CommentFrameSurrogate(
    private val language: String,
    private val description: String,
    private val text: String,
    private val id: String,
    private val type: String,
)
