/*
 * Holds network settings and the request categories under which a finished download is reported.
 */
package com.bitmovin.player.api.network

/**
 * Settings of the player's HTTP requests.
 */
class NetworkConfig {
    /**
     * Every NetworkConfig equals every other one and hashes to 0, consistent with holding no
     * state.
     */
    override fun equals(other: Any?) = other is NetworkConfig

    override fun hashCode() = 0
}

enum class HttpRequestType {
    ManifestDash,
    ManifestHlsMaster,
    ManifestHlsVariant,
    ManifestSmooth,
    MediaVideo,
    MediaAudio,
    MediaSubtitles,
    MediaThumbnails,
    DrmLicenseWidevine,
    KeyHlsAes,
    Unknown,
}
