/*
 * Serializes the audio-track-removed source event, and the file-level annotation makes each
 * AudioTrack property look up its serializer in the SerializersModule at runtime.
 */
@file:UseContextualSerialization(AudioTrack::class)

package com.bitmovin.player.serializers

import com.bitmovin.player.api.event.SourceEvent
import com.bitmovin.player.api.media.audio.AudioTrack
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializer
import kotlinx.serialization.UseContextualSerialization

/**
 * Encoding throws when that module registers no AudioTrack serializer.
 */
@Serializer(forClass = SourceEvent.AudioTrackRemoved::class)
internal object AudioTrackRemovedSerializer : KSerializer<SourceEvent.AudioTrackRemoved>
