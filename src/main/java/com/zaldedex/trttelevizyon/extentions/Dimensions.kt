/*
 * Converts between dp and px with the system density, so no Context is needed. For example, at
 * density 2.75, 20 dp gives 55 px and 7 px gives 2 dp.
 */
package com.zaldedex.trttelevizyon.extentions

import android.content.res.Resources

/**
 * dp to px with the screen density, rounded down.
 */
fun Int.getPx(): Int = (this * Resources.getSystem().displayMetrics.density).toInt()

/**
 * px to dp with the screen density, rounded down.
 */
fun Int.getDp(): Int = (this / Resources.getSystem().displayMetrics.density).toInt()

/**
 * The same as getPx(); its JVM name differs so the two can share this file.
 */
val Int.px: Int
    @JvmName("pxOf") get() = getPx()
