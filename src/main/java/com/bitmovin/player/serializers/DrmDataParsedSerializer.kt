/*
 * Serializes the DRM-data-parsed source event, with its DrmData property taking whatever
 * serializer the runtime SerializersModule registers for DrmData.
 */
@file:UseContextualSerialization(DrmData::class)

package com.bitmovin.player.serializers

import com.bitmovin.player.api.drm.DrmData
import com.bitmovin.player.api.event.SourceEvent
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializer
import kotlinx.serialization.UseContextualSerialization

/**
 * The empty object gets its descriptor, serialize and deserialize from the compiler plugin.
 */
@Serializer(forClass = SourceEvent.DrmDataParsed::class)
internal object DrmDataParsedSerializer : KSerializer<SourceEvent.DrmDataParsed>
