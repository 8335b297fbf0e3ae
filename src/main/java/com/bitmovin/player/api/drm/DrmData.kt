/*
 * Raw DRM bytes with their kind; PsshBox is the only Type.
 */
package com.bitmovin.player.api.drm

/**
 * DRM data found in the stream.
 */
class DrmData(val data: ByteArray, val type: Type) {
    enum class Type {
        PsshBox,
    }
}
