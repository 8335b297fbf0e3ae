/*
 * Converts a finished-download source event to and from a seven-element structure with
 * kotlinx.serialization, writing and reading fields by the element indices fixed in the
 * descriptor. Encoding writes every element in order, including a null redirect location. Decoding
 * takes one of two paths: a sequential read of all seven elements, or an index-driven loop over
 * whatever the decoder reports. Each read element sets one bit in a mask, and the mask is checked
 * before the event is built, so a structure that lacks any element fails instead of producing
 * placeholder values.
 */
package com.bitmovin.player.serializers

import com.bitmovin.player.api.event.SourceEvent
import com.bitmovin.player.api.network.HttpRequestType
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.EnumSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(InternalSerializationApi::class)
object DownloadFinishedSerializer : KSerializer<SourceEvent.DownloadFinished> {
    /**
     * The order of addElement calls fixes the indices 0 to 6 that serialize and deserialize use,
     * so reordering here means changing every index below; the false flag marks each element as
     * required.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.bitmovin.player.api.event.SourceEvent.DownloadFinished", null, 7).apply {
            addElement("downloadType", false)
            addElement("url", false)
            addElement("lastRedirectLocation", false)
            addElement("downloadTime", false)
            addElement("httpStatus", false)
            addElement("size", false)
            addElement("isSuccess", false)
        }

    override fun serialize(encoder: Encoder, value: SourceEvent.DownloadFinished) {
        val compositeEncoder = encoder.beginStructure(descriptor)
        // The enum serializer is built from HttpRequestType.values() on each call, and the
        // decoding side builds the same one, so both sides agree on the constant set.
        compositeEncoder.encodeSerializableElement(
            descriptor,
            0,
            EnumSerializer("com.bitmovin.player.api.network.HttpRequestType", HttpRequestType.values()),
            value.downloadType
        )
        compositeEncoder.encodeStringElement(descriptor, 1, value.url)
        // The nullable variant lets a missing redirect location be written as null, where the
        // plain string element below requires a non-null url.
        compositeEncoder.encodeNullableSerializableElement(
            descriptor,
            2,
            kotlinx.serialization.internal.StringSerializer,
            value.lastRedirectLocation
        )
        compositeEncoder.encodeDoubleElement(descriptor, 3, value.downloadTime)
        compositeEncoder.encodeIntElement(descriptor, 4, value.httpStatus)
        compositeEncoder.encodeLongElement(descriptor, 5, value.size)
        compositeEncoder.encodeBooleanElement(descriptor, 6, value.isSuccess)
        compositeEncoder.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): SourceEvent.DownloadFinished {
        val dec = decoder.beginStructure(descriptor)
        // One bit per element that has been read
        var bitMask = 0
        // Object-typed fields start as null so that they can be cast after the mask check; the
        // primitive fields start at 0, 0.0 or false only as placeholders that a successful decode
        // overwrites.
        var downloadType: HttpRequestType? = null
        var url: String? = null
        var lastRedirectLocation: String? = null
        var downloadTime = 0.0
        var httpStatus = 0
        var size = 0L
        var isSuccess = false
        // When the format promises every element in descriptor order, each one is read by its
        // index directly, and the mask is set to 0x7F, which is binary 1111111, one bit for each
        // of the seven elements.
        if (dec.decodeSequentially()) {
            downloadType = dec.decodeSerializableElement(
                descriptor,
                0,
                EnumSerializer("com.bitmovin.player.api.network.HttpRequestType", HttpRequestType.values()),
                null
            )
            url = dec.decodeStringElement(descriptor, 1)
            lastRedirectLocation = dec.decodeNullableSerializableElement(
                descriptor,
                2,
                kotlinx.serialization.internal.StringSerializer,
                null
            )
            downloadTime = dec.decodeDoubleElement(descriptor, 3)
            httpStatus = dec.decodeIntElement(descriptor, 4)
            size = dec.decodeLongElement(descriptor, 5)
            isSuccess = dec.decodeBooleanElement(descriptor, 6)
            bitMask = 0x7F
        } else {
            // Otherwise the decoder names the next element, in any order, until DECODE_DONE;
            // element n sets bit 1 shl n, so httpStatus at index 4 sets 0x10. A repeated index
            // overwrites the earlier value, and its bit simply stays set.
            while (true) {
                val index = dec.decodeElementIndex(descriptor)
                when (index) {
                    CompositeDecoder.DECODE_DONE -> break
                    0 -> {
                        // The value already decoded is passed as the previous value, which a
                        // format may use when the same element appears twice.
                        downloadType = dec.decodeSerializableElement(
                            descriptor,
                            0,
                            EnumSerializer("com.bitmovin.player.api.network.HttpRequestType", HttpRequestType.values()),
                            downloadType
                        )
                        bitMask = bitMask or 1
                    }
                    1 -> {
                        url = dec.decodeStringElement(descriptor, 1)
                        bitMask = bitMask or 2
                    }
                    2 -> {
                        lastRedirectLocation = dec.decodeNullableSerializableElement(
                            descriptor,
                            2,
                            kotlinx.serialization.internal.StringSerializer,
                            lastRedirectLocation
                        )
                        bitMask = bitMask or 4
                    }
                    3 -> {
                        downloadTime = dec.decodeDoubleElement(descriptor, 3)
                        bitMask = bitMask or 8
                    }
                    4 -> {
                        httpStatus = dec.decodeIntElement(descriptor, 4)
                        bitMask = bitMask or 0x10
                    }
                    5 -> {
                        size = dec.decodeLongElement(descriptor, 5)
                        bitMask = bitMask or 0x20
                    }
                    6 -> {
                        isSuccess = dec.decodeBooleanElement(descriptor, 6)
                        bitMask = bitMask or 0x40
                    }
                    else -> throw UnknownFieldException(index)
                }
            }
        }
        dec.endStructure(descriptor)
        // Every element is required, so all seven bits must be present: if url never arrived,
        // bitMask is 0x7D, 0x7D and 0x7F is 0x7D, which is not 0x7F, and the missing-field
        // exception is thrown.
        if (0x7F != (bitMask and 0x7F)) throwMissingFieldException(bitMask, 0x7F, descriptor)
        // The non-null casts hold because the check above has proved that both downloadType and
        // url were read.
        return SourceEvent.DownloadFinished(
            downloadType = downloadType as HttpRequestType,
            url = url as String,
            lastRedirectLocation = lastRedirectLocation,
            downloadTime = downloadTime,
            httpStatus = httpStatus,
            size = size,
            isSuccess = isSuccess
        )
    }
}
