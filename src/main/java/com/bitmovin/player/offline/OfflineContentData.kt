/*
 * Holds the raw stored bytes of offline content as an inline value class.
 */
package com.bitmovin.player.offline

import kotlin.jvm.JvmInline

@JvmInline
value class OfflineContentData(val data: ByteArray)
