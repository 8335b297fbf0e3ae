/*
 * Holds small value types passed along with player events: an analytics licence key, cast state, a
 * seek target and two field-less marker classes.
 */
package com.bitmovin.player.api.event.data

import com.bitmovin.player.api.source.Source

data class AnalyticsLicenseData(val key: String?)

data class CastPayload(val currentTime: Double, val deviceName: String?)

/**
 * Data of an ad impression.
 */
class ImpressionData

/**
 * Data of a validated licence.
 */
class LicenseData

data class SeekPosition(val source: Source, val time: Double)
