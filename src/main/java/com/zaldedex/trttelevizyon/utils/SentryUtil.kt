/*
 * Wraps Sentry's global scope and capture calls so callers can set tags and report messages or
 * exceptions.
 */
package com.zaldedex.trttelevizyon.utils

import io.sentry.Sentry

class SentryUtil {

    fun setTag(key: String, value: String = "") {
        Sentry.configureScope { scope -> scope.setTag(key, value) }
    }


    fun sendMessage(message: String) {
        Sentry.captureMessage(message)
    }

    fun sendException(exception: Exception, message: String) {
        Sentry.captureException(exception, message)
    }


}
