package com.zaldedex.trttelevizyon.extentions

// The plain-call form of Int.getPx(), in its own file for the same JVM-signature reason.

fun getPx(dp: Int): Int = dp.getPx()
