/*
 * Holds a frame's fields as a plain serializable data class, which kotlinx.serialization writes
 * under the serial name given.
 */
package com.bitmovin.player.serializers

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.bitmovin.player.json.serializers.GeobFrameSurrogate")
data class GeobFrameSurrogate(val mimeType: String, val filename: String, val description: String,
        val data: ByteArray, val id: String, val type: String)
