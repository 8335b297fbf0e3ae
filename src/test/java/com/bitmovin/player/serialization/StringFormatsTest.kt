/*
 * Checks the JSON produced and read by StringFormats for events, player configs and source
 * configs. Every encoded object carries a "jvmType" field with its class's canonical name, and
 * StringFormats.deserialize uses it to pick the concrete subclass. The player-config test looks at
 * the raw JSON tree to confirm key names, then strips the parts that cannot be decoded before
 * checking the round trip. The last test drives a serializer directly with a hand-made decoder to
 * check how it fails.
 */
package com.bitmovin.player.serialization

import com.bitmovin.player.api.DeviceDescription
import com.bitmovin.player.api.PlaybackConfig
import com.bitmovin.player.api.PlayerConfig
import com.bitmovin.player.api.TweaksConfig
import com.bitmovin.player.api.advertising.AdItem
import com.bitmovin.player.api.advertising.AdSource
import com.bitmovin.player.api.advertising.AdSourceType
import com.bitmovin.player.api.advertising.AdvertisingConfig
import com.bitmovin.player.api.casting.RemoteControlConfig
import com.bitmovin.player.api.deficiency.SourceWarningCode
import com.bitmovin.player.api.drm.WidevineConfig
import com.bitmovin.player.api.event.Event
import com.bitmovin.player.api.event.PlayerEvent
import com.bitmovin.player.api.event.SourceEvent
import com.bitmovin.player.api.media.subtitle.SubtitleTrack
import com.bitmovin.player.api.media.video.quality.VideoQuality
import com.bitmovin.player.api.offline.OfflineSourceConfig
import com.bitmovin.player.api.source.SourceConfig
import com.bitmovin.player.api.source.SourceOptions
import com.bitmovin.player.api.source.SourceType
import com.bitmovin.player.api.source.TimelineReferencePoint
import com.bitmovin.player.api.ui.ScalingMode
import com.bitmovin.player.api.ui.StyleConfig
import com.bitmovin.player.serializers.TimeChangedSerializer
import java.io.File
import kotlinx.serialization.MissingFieldException
import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.AbstractDecoder
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.modules.EmptySerializersModule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test

class StringFormatsTest {
    /**
     * The same Json instance StringFormats uses, here only to parse encoded output into a tree for
     * inspection.
     */
    private val json = StringFormats.json

    @Test
    fun playerAndSourceEventsRoundTripPolymorphically() {
        // Two qualities built by this lambda differ only by id, so an equal decode shows old and
        // new were not swapped.
        val quality = { id: String -> VideoQuality(id, "720p", 2_000_000, "avc1", 25f, 1280, 720) }
        val events = listOf<Event>(
            PlayerEvent.TimeChanged(12.5),
            SourceEvent.VideoQualityChanged(quality("a"), quality("b")),
            SourceEvent.Warning(SourceWarningCode.SubtitleLoadingFailed, "subtitle"),
        )
        for (event in events) {
            val encoded = StringFormats.serialize(event)
            val tree = json.parseToJsonElement(encoded).jsonObject
            // The discriminator must name the exact event class; it is what lets
            // deserialize<Event> rebuild the right subtype.
            assertEquals(event.javaClass.canonicalName, tree["jvmType"]!!.jsonPrimitive.content)
            assertEquals(event, StringFormats.deserialize<Event>(encoded))
        }
    }

    @Test
    fun playerConfigIsEncodedAndItsDecodablePartsRoundTrip() {
        val config = PlayerConfig(
            key = "key",
            styleConfig = StyleConfig(isUiEnabled = false, scalingMode = ScalingMode.Zoom),
            playbackConfig = PlaybackConfig(isAutoplayEnabled = true, isMuted = true),
            advertisingConfig = AdvertisingConfig(arrayOf(AdItem("pre", AdSource(AdSourceType.Ima, "https://ads/pre")))),
            remoteControlConfig = RemoteControlConfig(receiverStylesheetUrl = "https://cast/style.css"),
            tweaksConfig = TweaksConfig(devicesThatRequireSurfaceWorkaround = listOf(DeviceDescription.ModelName("X1"))),
        )
        // Encodes the full config, including parts that cannot be decoded, and parses it so the
        // key names can be checked.
        val tree = json.parseToJsonElement(StringFormats.serialize(config)).jsonObject

        val schedule = tree["advertising"]!!.jsonObject["schedule"]!!.jsonObject
        // The schedule is a JSON object keyed by the item's position, here "0", and each source's
        // URL is stored under "tag".
        assertEquals("https://ads/pre", schedule["0"]!!.jsonObject["tag"]!!.jsonPrimitive.content)
        assertEquals(
            "https://cast/style.css",
            tree["remotecontrol"]!!.jsonObject["receiverStylesheetUrl"]!!.jsonPrimitive.content,
        )
        val device = tree["tweaks"]!!.jsonObject["devicesThatRequireSurfaceWorkaround"]!!.jsonArray[0].jsonObject
        // Device descriptions are polymorphic too, so each list element carries its own jvmType.
        assertEquals(DeviceDescription.ModelName::class.java.canonicalName, device["jvmType"]!!.jsonPrimitive.content)

        // Advertising and remote control are encode-only (their serializers refuse to decode).
        val decodable = JsonObject(tree - "advertising" - "remotecontrol").toString()
        val decoded = StringFormats.deserialize<PlayerConfig>(decodable)
        // Keys that were removed come back as default-constructed configs, while every other field
        // must match the original.
        assertEquals(config.copy(advertisingConfig = AdvertisingConfig(), remoteControlConfig = RemoteControlConfig()), decoded)
    }

    @Test
    fun sourceConfigWithDrmRoundTrips() {
        val drm = WidevineConfig("https://license/wv").apply { httpHeaders = mutableMapOf("customdata" to "token") }
        val subtitle = SubtitleTrack(url = "https://cdn/sub.vtt", id = "sub", label = "English", language = "en")
        val config = SourceConfig(
            "https://cdn/video.mpd",
            SourceType.Dash,
            title = "Title",
            subtitleTracks = listOf(subtitle),
            drmConfig = drm,
            options = SourceOptions(5.0, TimelineReferencePoint.Start),
        )

        // One encode and decode through the shared format, with the config typed as SourceConfig.
        val decoded = StringFormats.deserialize<SourceConfig>(StringFormats.serialize(config))

        // Compares url and type as one pair, so a failure shows both values together.
        assertEquals(config.url to config.type, decoded.url to decoded.type)
        assertEquals("Title", decoded.title)
        assertEquals(listOf(subtitle), decoded.subtitleTracks)
        assertEquals(config.options, decoded.options)
        val decodedDrm = decoded.drmConfig as WidevineConfig
        assertEquals(drm.licenseUrl, decodedDrm.licenseUrl)
        // The custom DRM header map must survive alongside the license URL.
        assertEquals(drm.httpHeaders, decodedDrm.httpHeaders)

        // Of these arguments, the test checks only the state file and the true flag after
        // decoding.
        val offline = OfflineSourceConfig.fromSourceConfig(config, File("/cache"), null, File("/cache/state"), true, null)
        val decodedOffline = StringFormats.deserialize<OfflineSourceConfig>(StringFormats.serialize(offline))
        // The offline-only fields must survive along with the source fields checked below.
        assertEquals(File("/cache/state") to true, decodedOffline.trackStateFile to decodedOffline.isRestrictToOffline)
        assertEquals("Title", decodedOffline.title)
        assertEquals(listOf(subtitle), decodedOffline.subtitleTracks)
        assertEquals(config.options, decodedOffline.options)
        assertEquals(drm.licenseUrl, (decodedOffline.drmConfig as WidevineConfig).licenseUrl)
    }

    @Test
    fun serializersRejectMissingFieldsAndUnknownIndices() {
        val timeChanged = PlayerEvent.TimeChanged::class.java.canonicalName
        // A TimeChanged object holding nothing but its discriminator lacks the data the serializer
        // requires, so decoding fails rather than filling in a default.
        assertThrows(MissingFieldException::class.java) {
            StringFormats.deserialize<Event>("""{"jvmType":"$timeChanged"}""")
        }

        // This decoder reports index 7 for every element, an index the TimeChanged serializer does
        // not declare.
        val decoder = object : AbstractDecoder() {
            override val serializersModule = EmptySerializersModule()
            override fun decodeElementIndex(descriptor: SerialDescriptor) = 7
        }
        // The serializer must reject the unknown index with a SerializationException instead of
        // skipping it or looping.
        val error = assertThrows(SerializationException::class.java) { TimeChangedSerializer.deserialize(decoder) }
        // The message doubles as the assertion text, so a failure shows what the serializer
        // actually reported.
        assertTrue(error.message!!, error.message!!.contains("7"))
    }
}
