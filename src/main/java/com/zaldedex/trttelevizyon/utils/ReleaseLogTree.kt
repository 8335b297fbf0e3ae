/*
 * A Timber tree that drops VERBOSE, DEBUG and INFO messages and writes WARN, ERROR and ASSERT ones
 * to Logcat, sending ASSERT through Log.wtf. A message of 4000 characters or more is split at
 * newlines and then into chunks, so no single call exceeds that length.
 */
package com.zaldedex.trttelevizyon.utils

import android.util.Log
import timber.log.Timber

class ReleaseLogTree : Timber.Tree() {

    companion object {
        private const val MAX_LOG_LENGTH = 4000
    }

    override fun isLoggable(tag: String?, priority: Int): Boolean {
        return if (priority == Log.VERBOSE || priority == Log.DEBUG || priority == Log.INFO) {
            false
        } else {
            true
        }
    }

    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {

        if (isLoggable(tag, priority)) {

            if (message.length < MAX_LOG_LENGTH) {
                if (priority == Log.ASSERT) {
                    Log.wtf(tag, message)
                } else {
                    Log.println(priority, tag, message)
                }
                return
            }

            // Split by line, then ensure each line can fit into Log's maximum length.
            var i = 0
            val length = message.length
            while (i < length) {
                // Example: a single 9000-character line with no newline prints as the parts
                // 0–4000, 4000–8000 and 8000–9000.
                var newline = message.indexOf('\n', i)
                newline = if (newline != -1) newline else length
                do {
                    val end = Math.min(newline, i + MAX_LOG_LENGTH)
                    val part = message.substring(i, end)
                    if (priority == Log.ASSERT) {
                        Log.wtf(tag, part)
                    } else {
                        Log.println(priority, tag, part)
                    }
                    i = end
                } while (i < newline)
                // Steps past the newline character itself. An empty line between two newlines
                // still prints one empty part.
                i++
            }

        }
    }

}
