/*
 * Converts a PlaybackConfig to and from a structured kotlinx.serialization form with nine optional
 * elements, each keyed by a fixed index from the descriptor. Decoding starts every field at a
 * default and overwrites the fields the input supplies. When either codec list is absent, decoding
 * fills it with a built-in order. Encoding writes a field only when the format asks for defaults
 * or the value differs from that same default, so the defaults in the decoder and in each encoder
 * check must stay equal for a round trip to return the same config.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.bitmovin.player.serializers

import com.bitmovin.player.api.PlaybackConfig
import com.bitmovin.player.api.SeekMode
import com.bitmovin.player.api.media.MediaFilter
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.EnumSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

/**
 * The index positions are shared by descriptor, deserialize and serialize, so reordering elements
 * in one place means reordering them in all three.
 */
internal object PlaybackConfigSerializer : KSerializer<PlaybackConfig> {

    /**
     * Every element is added with optional set to true, so a decoder accepts input that lacks any
     * of them; the order of the addElement calls gives the indices 0 to 8 used below.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.bitmovin.player.api.PlaybackConfig", null, 9).apply {
            addElement("autoplay", true)
            addElement("muted", true)
            addElement("timeShift", true)
            addElement("videoCodecPriority", true)
            addElement("audioCodecPriority", true)
            addElement("tunneledPlaybackEnabled", true)
            addElement("seekMode", true)
            addElement("audioFilter", true)
            addElement("videoFilter", true)
        }

    override fun deserialize(decoder: Decoder): PlaybackConfig {
        return decoder.decodeStructure(descriptor) {
            // These starting values match the defaults that serialize leaves out, so a field
            // omitted from the input decodes back to the value it had before encoding.
            var isAutoplayEnabled = false
            var isMuted = false
            var isTimeShiftEnabled = true
            // Lists stay null until decoded; defaults are applied afterwards
            var videoCodecPriority: List<String>? = null
            var audioCodecPriority: List<String>? = null
            var isTunneledPlaybackEnabled = false
            var seekMode = SeekMode.Exact
            var audioFilter = MediaFilter.Loose
            var videoFilter = MediaFilter.Loose

            // When the format reports sequential decoding, all nine elements are read in index
            // order 0 to 8 with no index lookup, so the input must hold every one of them.
            if (decodeSequentially()) {
                isAutoplayEnabled = decodeBooleanElement(descriptor, 0)
                isMuted = decodeBooleanElement(descriptor, 1)
                isTimeShiftEnabled = decodeBooleanElement(descriptor, 2)
                videoCodecPriority = decodeSerializableElement(descriptor, 3, ListSerializer(String.serializer()))
                audioCodecPriority = decodeSerializableElement(descriptor, 4, ListSerializer(String.serializer()))
                isTunneledPlaybackEnabled = decodeBooleanElement(descriptor, 5)
                seekMode = decodeSerializableElement(
                    descriptor,
                    6,
                    EnumSerializer("com.bitmovin.player.api.SeekMode", SeekMode.values())
                )
                audioFilter = decodeSerializableElement(
                    descriptor,
                    7,
                    EnumSerializer("com.bitmovin.player.api.media.MediaFilter", MediaFilter.values())
                )
                videoFilter = decodeSerializableElement(
                    descriptor,
                    8,
                    EnumSerializer("com.bitmovin.player.api.media.MediaFilter", MediaFilter.values())
                )
            } else {
                // Otherwise elements may arrive in any order or be missing; each returned index
                // selects the variable to fill, and fields never seen keep their starting values.
                loop@ while (true) {
                    when (val index = decodeElementIndex(descriptor)) {
                        0 -> isAutoplayEnabled = decodeBooleanElement(descriptor, index)
                        1 -> isMuted = decodeBooleanElement(descriptor, index)
                        2 -> isTimeShiftEnabled = decodeBooleanElement(descriptor, index)
                        // The list read so far is passed back as the previous value, so if the key
                        // repeats, the decoder receives what came earlier.
                        3 -> videoCodecPriority = decodeSerializableElement(
                            descriptor,
                            index,
                            ListSerializer(String.serializer()),
                            videoCodecPriority
                        )
                        4 -> audioCodecPriority = decodeSerializableElement(
                            descriptor,
                            index,
                            ListSerializer(String.serializer()),
                            audioCodecPriority
                        )
                        5 -> isTunneledPlaybackEnabled = decodeBooleanElement(descriptor, index)
                        6 -> seekMode = decodeSerializableElement(
                            descriptor,
                            index,
                            EnumSerializer("com.bitmovin.player.api.SeekMode", SeekMode.values()),
                            seekMode
                        )
                        7 -> audioFilter = decodeSerializableElement(
                            descriptor,
                            index,
                            EnumSerializer("com.bitmovin.player.api.media.MediaFilter", MediaFilter.values()),
                            audioFilter
                        )
                        8 -> videoFilter = decodeSerializableElement(
                            descriptor,
                            index,
                            EnumSerializer("com.bitmovin.player.api.media.MediaFilter", MediaFilter.values()),
                            videoFilter
                        )
                        // DECODE_DONE ends the structure; any other index outside 0 to 8 maps to
                        // no field and fails with UnknownFieldException.
                        CompositeDecoder.DECODE_DONE -> break@loop
                        else -> throw UnknownFieldException(index)
                    }
                }
            }

            // A null list means the element never appeared, so the fixed priority order is used
            // instead; an empty list from the input stays empty because only null triggers the
            // fallback.
            PlaybackConfig(
                isAutoplayEnabled = isAutoplayEnabled,
                isMuted = isMuted,
                isTimeShiftEnabled = isTimeShiftEnabled,
                videoCodecPriority = videoCodecPriority ?: listOf("av1", "hevc", "hvc", "vp9", "avc"),
                audioCodecPriority = audioCodecPriority ?: listOf("ec-3", "mp4a.a6", "ac-3", "mp4a.a5", "mp4a.40"),
                isTunneledPlaybackEnabled = isTunneledPlaybackEnabled,
                seekMode = seekMode,
                // not part of the serialized form
                null,
                audioFilter = audioFilter,
                videoFilter = videoFilter,
            )
        }
    }

    /**
     * Each element is written only if the format wants defaults or the value differs from its
     * default; with defaults off, a config holding only defaults encodes as an empty structure.
     */
    override fun serialize(encoder: Encoder, value: PlaybackConfig) = encoder.encodeStructure(descriptor) {
        if (shouldEncodeElementDefault(descriptor, 0) || value.isAutoplayEnabled) {
            encodeBooleanElement(descriptor, 0, value.isAutoplayEnabled)
        }

        if (shouldEncodeElementDefault(descriptor, 1) || value.isMuted) {
            encodeBooleanElement(descriptor, 1, value.isMuted)
        }

        // Time shift defaults to true, so unlike the other booleans it is written only when false:
        // isTimeShiftEnabled = false emits index 2, while true emits nothing.
        if (shouldEncodeElementDefault(descriptor, 2) || !value.isTimeShiftEnabled) {
            encodeBooleanElement(descriptor, 2, value.isTimeShiftEnabled)
        }

        // The lists are compared by equality, so the same codecs in another order, such as avc
        // first, differ from the default and are written in full.
        if (shouldEncodeElementDefault(descriptor, 3) || value.videoCodecPriority != listOf("av1", "hevc", "hvc", "vp9", "avc")) {
            encodeSerializableElement(descriptor, 3, ListSerializer(String.serializer()), value.videoCodecPriority)
        }

        if (shouldEncodeElementDefault(descriptor, 4) || value.audioCodecPriority != listOf("ec-3", "mp4a.a6", "ac-3", "mp4a.a5", "mp4a.40")) {
            encodeSerializableElement(descriptor, 4, ListSerializer(String.serializer()), value.audioCodecPriority)
        }

        if (shouldEncodeElementDefault(descriptor, 5) || value.isTunneledPlaybackEnabled) {
            encodeBooleanElement(descriptor, 5, value.isTunneledPlaybackEnabled)
        }

        // Enums are encoded with EnumSerializer under the same serial names used when decoding, so
        // both directions must agree on these names.
        if (shouldEncodeElementDefault(descriptor, 6) || value.seekMode != SeekMode.Exact) {
            encodeSerializableElement(
                descriptor,
                6,
                EnumSerializer("com.bitmovin.player.api.SeekMode", SeekMode.values()),
                value.seekMode
            )
        }

        if (shouldEncodeElementDefault(descriptor, 7) || value.audioFilter != MediaFilter.Loose) {
            encodeSerializableElement(
                descriptor,
                7,
                EnumSerializer("com.bitmovin.player.api.media.MediaFilter", MediaFilter.values()),
                value.audioFilter
            )
        }

        if (shouldEncodeElementDefault(descriptor, 8) || value.videoFilter != MediaFilter.Loose) {
            encodeSerializableElement(
                descriptor,
                8,
                EnumSerializer("com.bitmovin.player.api.media.MediaFilter", MediaFilter.values()),
                value.videoFilter
            )
        }
    }

}
