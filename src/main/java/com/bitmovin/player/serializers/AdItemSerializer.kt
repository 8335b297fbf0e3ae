/*
 * Flattens an AdItem into one of two surrogate shapes for encoding: a single tag when there is
 * exactly one source, otherwise a list of tag entries, with the source type always set to Ima;
 * decoding is not supported and always throws.
 */
package com.bitmovin.player.serializers

import com.bitmovin.player.api.advertising.AdItem
import com.bitmovin.player.api.advertising.AdSourceType

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal object AdItemSerializer : KSerializer<AdItem>{
    override val descriptor: SerialDescriptor = SingleSourceAdItemSurrogate.serializer().descriptor

    override fun deserialize(decoder: Decoder): Nothing {
        throw NotImplementedError("Deserialization of AdItem not implemented")
    }

    override fun serialize(encoder: Encoder, value: AdItem) {
        // Only a list of exactly one source takes the flat form; zero sources or two or more go to
        // the list form, so an empty source list encodes as an empty tag list.
        if (value.sources.size == 1) {
            encoder.encodeSerializableValue(
                SingleSourceAdItemSurrogate.serializer(),
                SingleSourceAdItemSurrogate(
                    AdSourceType.Ima,
                    value.position,
                    value.sources[0].tag
                )
            )
        } else {
            encoder.encodeSerializableValue(
                MultiSourceAdItemSurrogate.serializer(),
                MultiSourceAdItemSurrogate(
                    AdSourceType.Ima,
                    value.position,
                    value.sources.map { AdSourceTagEntry(it.tag) }
                )
            )
        }
    }
}
