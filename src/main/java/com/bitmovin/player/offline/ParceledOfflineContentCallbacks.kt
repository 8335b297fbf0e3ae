/*
 * Wraps parceled OfflineContentCallbacks bytes as a serializable inline value so they can be
 * stored inside JSON. The secondary constructor marshalls the callbacks into those bytes.
 */
package com.bitmovin.player.offline

import com.bitmovin.player.util.ParcelUtil
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlin.jvm.JvmInline

@JvmInline
@Serializable
@SerialName("com.bitmovin.player.offline.persistence.ParceledOfflineContentCallbacks")
internal value class ParceledOfflineContentCallbacks(val data: ByteArray) {

    constructor(offlineContentCallbacks: OfflineContentCallbacks) : this(ParcelUtil.marshall(offlineContentCallbacks))
}
