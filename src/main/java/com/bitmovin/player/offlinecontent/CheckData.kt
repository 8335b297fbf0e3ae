package com.bitmovin.player.offlinecontent

/**
 * Refuses to hand on empty data, so nothing empty is ever stored as offline content.
 */
internal fun ByteArray.checkData(): ByteArray = also { check(isNotEmpty()) { "Offline content data is empty" } }
