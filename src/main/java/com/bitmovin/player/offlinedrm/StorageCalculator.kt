/*
 * Adds up the sizes of stored files to give the storage an offline content item takes.
 */
package com.bitmovin.player.offlinedrm

import java.io.File

internal object StorageCalculator {
    /**
     * The bytes of every file under [file] (or of [file] itself).
     */
    fun calculate(file: File): Long = file.walk().filter { it.isFile }.sumOf { it.length() }
}
