/*
 * Plain exceptions for DRM, connection and playlist failures. EmptyPlaylistException always
 * carries one fixed message, and UnsupportedDrmException takes either a message or a cause.
 */
package com.bitmovin.player.api.deficiency.exception

class DrmLicenseKeyExpiredException(message: String? = null) : Exception(message)

class DrmSessionException(cause: Throwable?) : Exception(cause)

class NoConnectionException(message: String) : Exception(message)

class UnsupportedDrmException : Exception {
    constructor(message: String) : super(message)
    constructor(cause: Throwable?) : super(cause)
}

class EmptyPlaylistException : Exception("The playlist is empty")
