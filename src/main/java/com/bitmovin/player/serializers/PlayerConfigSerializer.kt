/*
 * Converts a PlayerConfig to and from any kotlinx.serialization format through a hand-written
 * descriptor with ten optional elements: the key and nine sub-configs. deserialize gathers the
 * elements into nullable locals, reading them either in fixed order or by index, and then builds
 * the PlayerConfig. Any missing sub-config is replaced by a default-constructed one. serialize
 * writes an element only when the format asks for defaults or the value differs from a freshly
 * constructed default. networkConfig is never written, and reading always gives NetworkConfig().
 * Both methods rely on the indices 0 to 9 matching the order of the addElement calls in
 * descriptor.
 */
package com.bitmovin.player.serializers

import com.bitmovin.player.api.LicensingConfig
import com.bitmovin.player.api.PlaybackConfig
import com.bitmovin.player.api.PlayerConfig
import com.bitmovin.player.api.TweaksConfig
import com.bitmovin.player.api.advertising.AdvertisingConfig
import com.bitmovin.player.api.buffer.BufferConfig
import com.bitmovin.player.api.casting.RemoteControlConfig
import com.bitmovin.player.api.live.LiveConfig
import com.bitmovin.player.api.media.AdaptationConfig
import com.bitmovin.player.api.network.NetworkConfig
import com.bitmovin.player.api.ui.StyleConfig

import kotlinx.serialization.ContextualSerializer
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

/**
 * The opt-in is required because PluginGeneratedSerialDescriptor belongs to
 * kotlinx.serialization's internal API.
 */
@OptIn(InternalSerializationApi::class)
object PlayerConfigSerializer : KSerializer<PlayerConfig> {
    override fun deserialize(decoder: Decoder): PlayerConfig {
        // Each local stays null until its element is read, and null means "not present". In the
        // index loop the current value is passed back as the previous value, so a repeated element
        // is decoded with the earlier result as its old value.
        var key: String? = null
        var style: StyleConfig? = null
        var playback: PlaybackConfig? = null
        var licensing: LicensingConfig? = null
        var advertising: AdvertisingConfig? = null
        var remoteControl: RemoteControlConfig? = null
        var adaptation: AdaptationConfig? = null
        var live: LiveConfig? = null
        var tweaks: TweaksConfig? = null
        var buffer: BufferConfig? = null

        // Every beginStructure must be matched by the endStructure call after decoding, whichever
        // branch runs.
        val input = decoder.beginStructure(descriptor)

        // A true result means the format promises that all elements come exactly once in index
        // order. Each one is then read directly with a null previous value and no index lookup.
        if (input.decodeSequentially()) {
            // The key is the only nullable element, so an explicit null in the input is accepted
            // and kept as null.
            key = input.decodeNullableSerializableElement(descriptor, 0, String.serializer(), null)
            // ContextualSerializer looks up the StyleConfig serializer in the format's serializers
            // module at runtime. Because the fallback is null, decoding fails if no serializer is
            // registered for that class, and the same holds for every sub-config below.
            style = input.decodeSerializableElement(
                descriptor,
                1,
                ContextualSerializer(StyleConfig::class, null, emptyArray()),
                null
            )
            playback = input.decodeSerializableElement(
                descriptor,
                2,
                ContextualSerializer(PlaybackConfig::class, null, emptyArray()),
                null
            )
            licensing = input.decodeSerializableElement(
                descriptor,
                3,
                ContextualSerializer(LicensingConfig::class, null, emptyArray()),
                null
            )
            advertising = input.decodeSerializableElement(
                descriptor,
                4,
                ContextualSerializer(AdvertisingConfig::class, null, emptyArray()),
                null
            )
            remoteControl = input.decodeSerializableElement(
                descriptor,
                5,
                ContextualSerializer(RemoteControlConfig::class, null, emptyArray()),
                null
            )
            adaptation = input.decodeSerializableElement(
                descriptor,
                6,
                ContextualSerializer(AdaptationConfig::class, null, emptyArray()),
                null
            )
            live = input.decodeSerializableElement(
                descriptor,
                7,
                ContextualSerializer(LiveConfig::class, null, emptyArray()),
                null
            )
            tweaks = input.decodeSerializableElement(
                descriptor,
                8,
                ContextualSerializer(TweaksConfig::class, null, emptyArray()),
                null
            )
            buffer = input.decodeSerializableElement(
                descriptor,
                9,
                ContextualSerializer(BufferConfig::class, null, emptyArray()),
                null
            )
        } else {
            @Suppress("LoopWhenStatement")
            loop@ while (true) {
                // decodeElementIndex gives the next element in the order the input holds it, so
                // fields may appear in any order or not at all. DECODE_DONE marks the end of the
                // structure.
                when (val i = input.decodeElementIndex(descriptor)) {
                    CompositeDecoder.DECODE_DONE -> break@loop
                    // Passing key as the previous value lets a repeated field be merged with, or
                    // override, the value read before.
                    0 -> key = input.decodeNullableSerializableElement(
                        descriptor,
                        i,
                        String.serializer(),
                        key
                    )
                    1 -> style = input.decodeSerializableElement(
                        descriptor,
                        i,
                        ContextualSerializer(StyleConfig::class, null, emptyArray()),
                        style
                    )
                    2 -> playback = input.decodeSerializableElement(
                        descriptor,
                        i,
                        ContextualSerializer(PlaybackConfig::class, null, emptyArray()),
                        playback
                    )
                    3 -> licensing = input.decodeSerializableElement(
                        descriptor,
                        i,
                        ContextualSerializer(LicensingConfig::class, null, emptyArray()),
                        licensing
                    )
                    4 -> advertising = input.decodeSerializableElement(
                        descriptor,
                        i,
                        ContextualSerializer(AdvertisingConfig::class, null, emptyArray()),
                        advertising
                    )
                    5 -> remoteControl = input.decodeSerializableElement(
                        descriptor,
                        i,
                        ContextualSerializer(RemoteControlConfig::class, null, emptyArray()),
                        remoteControl
                    )
                    6 -> adaptation = input.decodeSerializableElement(
                        descriptor,
                        i,
                        ContextualSerializer(AdaptationConfig::class, null, emptyArray()),
                        adaptation
                    )
                    7 -> live = input.decodeSerializableElement(
                        descriptor,
                        i,
                        ContextualSerializer(LiveConfig::class, null, emptyArray()),
                        live
                    )
                    8 -> tweaks = input.decodeSerializableElement(
                        descriptor,
                        i,
                        ContextualSerializer(TweaksConfig::class, null, emptyArray()),
                        tweaks
                    )
                    // Any index outside 0 to 9, which the ten-element descriptor does not define,
                    // falls through to the else branch and throws UnknownFieldException.
                    9 -> buffer = input.decodeSerializableElement(
                        descriptor,
                        i,
                        ContextualSerializer(BufferConfig::class, null, emptyArray()),
                        buffer
                    )
                    else -> throw UnknownFieldException(i)
                }
            }
        }

        // endStructure runs only after all elements are consumed. If it were skipped, the decoder
        // would be left positioned inside this structure.
        input.endStructure(descriptor)

        // NOTE: elements that were not decoded fall back to their default values
        return PlayerConfig(
            key = key,
            styleConfig = style ?: StyleConfig(),
            playbackConfig = playback ?: PlaybackConfig(),
            licensingConfig = licensing ?: LicensingConfig(),
            advertisingConfig = advertising ?: AdvertisingConfig(),
            remoteControlConfig = remoteControl ?: RemoteControlConfig(),
            adaptationConfig = adaptation ?: AdaptationConfig(),
            networkConfig = NetworkConfig(),
            liveConfig = live ?: LiveConfig(),
            tweaksConfig = tweaks ?: TweaksConfig(),
            bufferConfig = buffer ?: BufferConfig()
        )
    }

    /**
     * Writing mirrors reading: each index is written only if needed, so omitted elements come back
     * as the same defaults deserialize substitutes.
     */
    override fun serialize(encoder: Encoder, value: PlayerConfig) {
        val output = encoder.beginStructure(descriptor)

        // shouldEncodeElementDefault is true when the format is set to encode defaults. Otherwise
        // the key is written only when non-null. For example, with defaults off and key null,
        // index 0 is not written, and decoding gives null again.
        if (output.shouldEncodeElementDefault(descriptor, 0) || value.key != null) {
            output.encodeNullableSerializableElement(descriptor, 0, String.serializer(), value.key)
        }

        // The value is compared with a new StyleConfig() through the type's equals. If styleConfig
        // equals that default it is skipped, and deserialize later rebuilds the same
        // StyleConfig(). The same pattern applies to indices 2 to 9.
        if (output.shouldEncodeElementDefault(descriptor, 1) || value.styleConfig != StyleConfig()) {
            output.encodeSerializableElement(
                descriptor,
                1,
                ContextualSerializer(StyleConfig::class, null, emptyArray()),
                value.styleConfig
            )
        }

        if (output.shouldEncodeElementDefault(descriptor, 2) || value.playbackConfig != PlaybackConfig()) {
            output.encodeSerializableElement(
                descriptor,
                2,
                ContextualSerializer(PlaybackConfig::class, null, emptyArray()),
                value.playbackConfig
            )
        }

        if (output.shouldEncodeElementDefault(descriptor, 3) || value.licensingConfig != LicensingConfig()) {
            output.encodeSerializableElement(
                descriptor,
                3,
                ContextualSerializer(LicensingConfig::class, null, emptyArray()),
                value.licensingConfig
            )
        }

        if (output.shouldEncodeElementDefault(descriptor, 4) || value.advertisingConfig != AdvertisingConfig()) {
            output.encodeSerializableElement(
                descriptor,
                4,
                ContextualSerializer(AdvertisingConfig::class, null, emptyArray()),
                value.advertisingConfig
            )
        }

        if (output.shouldEncodeElementDefault(descriptor, 5) || value.remoteControlConfig != RemoteControlConfig()) {
            output.encodeSerializableElement(
                descriptor,
                5,
                ContextualSerializer(RemoteControlConfig::class, null, emptyArray()),
                value.remoteControlConfig
            )
        }

        if (output.shouldEncodeElementDefault(descriptor, 6) || value.adaptationConfig != AdaptationConfig()) {
            output.encodeSerializableElement(
                descriptor,
                6,
                ContextualSerializer(AdaptationConfig::class, null, emptyArray()),
                value.adaptationConfig
            )
        }

        if (output.shouldEncodeElementDefault(descriptor, 7) || value.liveConfig != LiveConfig()) {
            output.encodeSerializableElement(
                descriptor,
                7,
                ContextualSerializer(LiveConfig::class, null, emptyArray()),
                value.liveConfig
            )
        }

        if (output.shouldEncodeElementDefault(descriptor, 8) || value.tweaksConfig != TweaksConfig()) {
            output.encodeSerializableElement(
                descriptor,
                8,
                ContextualSerializer(TweaksConfig::class, null, emptyArray()),
                value.tweaksConfig
            )
        }

        if (output.shouldEncodeElementDefault(descriptor, 9) || value.bufferConfig != BufferConfig()) {
            output.encodeSerializableElement(
                descriptor,
                9,
                ContextualSerializer(BufferConfig::class, null, emptyArray()),
                value.bufferConfig
            )
        }

        // endStructure closes the structure opened by beginStructure, after every element that was
        // chosen has been written.
        output.endStructure(descriptor)
    }

    /**
     * Creates the descriptor with the serial name, a null generated-serializer argument and an
     * element count of 10. The count must equal the number of addElement calls.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "com.bitmovin.player.api.PlayerConfig",
        null,
        10
    ).apply {
        // The true flag marks each element optional, so the format does not require it to be
        // present. The names are what the format uses as field keys, and the call order sets the
        // indices used in deserialize and serialize.
        addElement("key", true)
        addElement("style", true)
        addElement("playback", true)
        addElement("licensing", true)
        addElement("advertising", true)
        // This element is named in lowercase, so that exact spelling is the field key written and
        // expected for remoteControlConfig.
        addElement("remotecontrol", true)
        addElement("adaptation", true)
        addElement("live", true)
        addElement("tweaks", true)
        addElement("buffer", true)
    }
}
