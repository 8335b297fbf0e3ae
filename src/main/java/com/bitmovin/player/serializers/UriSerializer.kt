/*
 * Maps an android Uri to and from its string form, declared to formats as a primitive string named
 * Uri.
 */
package com.bitmovin.player.serializers

import android.net.Uri
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object UriSerializer : KSerializer<Uri> {

    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("Uri", PrimitiveKind.STRING)

    /**
     * Uri.parse does not validate its input, so any string decodes, and toString gives the same
     * text back.
     */
    override fun deserialize(decoder: Decoder): Uri =
        Uri.parse(decoder.decodeString())

    override fun serialize(encoder: Encoder, value: Uri) =
        encoder.encodeString(value.toString())
}
