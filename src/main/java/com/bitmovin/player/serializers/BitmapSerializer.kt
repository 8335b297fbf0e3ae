/*
 * Writes an Android Bitmap as a PNG data URI string, and reading one back always throws.
 */
package com.bitmovin.player.serializers

import android.graphics.Bitmap
import android.util.Base64
import java.io.ByteArrayOutputStream
import kotlin.NotImplementedError
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal object BitmapSerializer : KSerializer<Bitmap> {
    /**
     * The descriptor is a primitive string, so formats emit the image as one text value.
     */
    override val descriptor = PrimitiveSerialDescriptor("bitmap", PrimitiveKind.STRING)

    override fun deserialize(decoder: Decoder): Nothing {
      throw NotImplementedError("Deserializing Bitmap not implemented")
    }

    override fun serialize(encoder: Encoder, value: Bitmap) {
        val outputStream = ByteArrayOutputStream()
        // PNG is lossless, so Android ignores the quality value of 100, and the whole bitmap is
        // compressed into the in-memory stream.
        value.compress(Bitmap.CompressFormat.PNG, 100, outputStream)
        // Produces a data URI; Base64.DEFAULT inserts line breaks into the encoded text.
        encoder.encodeString("data:image/png;base64," + Base64.encodeToString(outputStream.toByteArray(), Base64.DEFAULT))
    }
}
