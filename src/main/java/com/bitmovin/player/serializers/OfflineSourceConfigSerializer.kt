/*
 * Converts an OfflineSourceConfig to and from OfflineSourceConfigSurrogate, whose serializer does
 * the actual format work and supplies the descriptor. On decode, the surrogate is read first, and
 * SourceResolver turns it into a pair that supplies the url and the source type. The config is
 * built from those plus the other constructor fields, and the remaining properties are then
 * assigned one by one. Encoding goes the other way by packing every property into one surrogate.
 */
package com.bitmovin.player.serializers

import com.bitmovin.player.api.offline.OfflineSourceConfig
import com.bitmovin.player.api.source.SourceOptions
import java.io.File
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal object OfflineSourceConfigSerializer : KSerializer<OfflineSourceConfig> {
  override val descriptor: SerialDescriptor = OfflineSourceConfigSurrogate.serializer().descriptor

  override fun deserialize(decoder: Decoder): OfflineSourceConfig {
    val configSurrogate = decoder.decodeSerializableValue(OfflineSourceConfigSurrogate.serializer())
    // The pair's first part becomes the url and its second part the source type passed to the
    // constructor.
    val sourceEntity = SourceResolver.resolveSource(configSurrogate)
    val url = sourceEntity.first
    val type = sourceEntity.second
    return configSurrogate.run {
      // cache directory and track state file are required
      OfflineSourceConfig(
        url,
        type,
        drmId,
        File(cacheDirectory!!),
        File(trackStateFile!!),
        isRestrictToOffline,
      ).also {
        it.title = title
        it.description = description
        it.posterSource = posterSource
        // A missing persistentPoster flag in the decoded options reads as false.
        it.isPosterPersistent = options.persistentPoster ?: false
        it.subtitleTracks = subtitleTracks
        it.thumbnailTrack = thumbnailTrack
        it.drmConfig = drmConfig
        it.vrConfig = vrConfig
        it.videoCodecPriority = videoCodecPriority
        it.audioCodecPriority = audioCodecPriority
        // Only startOffset and startOffsetTimelineReference are carried into the new
        // SourceOptions; the poster flag from the same options is applied through
        // isPosterPersistent above.
        it.options = SourceOptions(options.startOffset, options.startOffsetTimelineReference)
        it.metadata = metadata
      }
    }
  }

  override fun serialize(encoder: Encoder, value: OfflineSourceConfig) {
    // Every field of the config is copied into the surrogate; the deserializer sets back those
    // that the constructor does not take.
    val surrogate = OfflineSourceConfigSurrogate(
      value.url,
      value.type,
      value.title,
      value.description,
      value.posterSource,
      value.isPosterPersistent,
      value.options,
      value.subtitleTracks,
      value.thumbnailTrack,
      value.drmConfig,
      value.vrConfig,
      value.videoCodecPriority,
      value.audioCodecPriority,
      value.metadata,
      value.drmId,
      value.cacheDirectory,
      value.trackStateFile,
      value.isRestrictToOffline
    )
    encoder.encodeSerializableValue(OfflineSourceConfigSurrogate.serializer(), surrogate)
  }
}
