/*
 * Serializable holder for a private frame, carrying its owner, raw private data bytes, id and
 * type. All properties are private constructor vals, which the plugin still serializes as fields.
 * Because it is a plain class, equality, hashing and toString are written by hand.
 */
package com.bitmovin.player.serializers

import kotlinx.serialization.Serializable

@Serializable
internal class PrivFrameSurrogate(
    private val owner: String,
    private val privateData: ByteArray,
    private val id: String,
    private val type: String,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PrivFrameSurrogate) return false

        if (owner != other.owner) return false
        if (privateData !== other.privateData) return false
        if (id != other.id) return false
        if (type != other.type) return false

        return true
    }

    override fun hashCode(): Int {
        var result = owner.hashCode()
        result = 31 * result + privateData.contentHashCode()
        result = 31 * result + id.hashCode()
        result = 31 * result + type.hashCode()
        return result
    }

    override fun toString(): String {
        // contentToString prints the bytes rather than the array's identity.
        return "PrivFrameSurrogate(owner=$owner, privateData=${privateData.contentToString()}, id=$id, type=$type)"
    }
}
