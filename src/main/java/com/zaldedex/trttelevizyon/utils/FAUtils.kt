/*
 * The three short overloads wrap their strings in a map for the map overload, which builds a fresh
 * Bundle on each call and hands it to App.mFirebaseAnalytics.
 */
package com.zaldedex.trttelevizyon.utils

import android.os.Bundle
import com.zaldedex.trttelevizyon.App

/**
 * Logs custom Firebase Analytics events. Null values are left out; numbers and booleans keep their
 * type, anything else is sent as text. Nothing is logged while App.mFirebaseAnalytics is null.
 */
object FAUtils {

    fun event(name: String) {
        event(name, emptyMap())
    }

    fun event(name: String, key: String, value: String?) {
        event(name, mapOf(key to value))
    }

    fun event(name: String, key1: String, value1: String?, key2: String, value2: String?) {
        // mapOf keeps the later value of a repeated key, so when key1 equals key2 only value2 is
        // sent.
        event(name, mapOf(key1 to value1, key2 to value2))
    }

    fun event(name: String, params: Map<String, Any?>) {
        val bundle = Bundle()
        for ((key, value) in params) {
            // A Float, Short or Byte matches none of the typed branches and goes as text, so 1.5f
            // becomes "1.5".
            when (value) {
                null -> {}
                is Int -> bundle.putInt(key, value)
                is Long -> bundle.putLong(key, value)
                is Double -> bundle.putDouble(key, value)
                is Boolean -> bundle.putBoolean(key, value)
                else -> bundle.putString(key, value.toString())
            }
        }
        App.mFirebaseAnalytics?.logEvent(name, bundle)
    }
}
