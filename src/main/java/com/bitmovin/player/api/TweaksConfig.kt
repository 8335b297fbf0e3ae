/*
 * Holds tuning switches, a licensing delay, device descriptions and a time range as value types.
 * Data class equality compares every field, so two configs built with the same arguments are
 * equal.
 */
package com.bitmovin.player.api

data class TweaksConfig(
    val timeChangedInterval: Double = 0.2,
    val bandwidthEstimateWeightLimit: Int = 2000,
    val languagePropertyNormalization: Boolean = true,
    val localDynamicDashWindowUpdateInterval: Double? = null,
    val useFiletypeExtractorFallbackForHls: Boolean = false,
    val useDrmSessionForClearPeriods: Boolean = false,
    val useDrmSessionForClearSources: Boolean = false,
    val shouldApplyTtmlRegionWorkaround: Boolean = true,
    val devicesThatRequireSurfaceWorkaround: List<DeviceDescription> = emptyList(),
    val enableImageMediaPlaylistThumbnailParsingForLive: Boolean = false,
)

data class LicensingConfig(val delay: Int = 0)

/**
 * A device, named by model or by device name.
 */
sealed class DeviceDescription {
    abstract val name: String

    /**
     * ModelName and DeviceName with the same name are not equal, because data class equality also
     * requires the same class.
     */
    data class ModelName(override val name: String) : DeviceDescription()

    data class DeviceName(override val name: String) : DeviceDescription()
}

data class TimeRange(val start: Double, val end: Double)
