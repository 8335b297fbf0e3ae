/*
 * Turns a deficiency code and optional replacement strings into a localized message. The code's
 * value is looked up in one of two tables, one for errors and one for warnings, chosen by whether
 * the code is an ErrorCode or a WarningCode. The matching Android string resource is read through
 * the given Context, and its numbered placeholders are filled in. A code with no table entry
 * yields an empty string rather than an exception.
 */
package com.bitmovin.player.errors

import android.content.Context

import com.bitmovin.player.R
import com.bitmovin.player.api.deficiency.DeficiencyCode
import com.bitmovin.player.api.deficiency.ErrorCode
import com.bitmovin.player.api.deficiency.OfflineErrorCode
import com.bitmovin.player.api.deficiency.OfflineWarningCode
import com.bitmovin.player.api.deficiency.PlayerErrorCode
import com.bitmovin.player.api.deficiency.PlayerWarningCode
import com.bitmovin.player.api.deficiency.SourceErrorCode
import com.bitmovin.player.api.deficiency.SourceWarningCode
import com.bitmovin.player.api.deficiency.WarningCode

internal object ErrorMessageProvider {

    /**
     * Keys are the codes' value properties, so two codes sharing a value would collide, and mapOf
     * keeps the later pair. The Source and Offline DRM general and unsupported codes deliberately
     * point to the same strings.
     */
    private val errorResourceIds = mapOf(
        /** Player */
        PlayerErrorCode.General.value to R.string.player_general_error,
        PlayerErrorCode.LicenseKeyNotFound.value to R.string.license_key_not_found,
        PlayerErrorCode.LicenseAuthenticationFailed.value to R.string.license_authentication_failed,

        /** Source */
        SourceErrorCode.General.value to R.string.source_general_error,

        /** Source DRM */
        SourceErrorCode.DrmGeneral.value to R.string.drm_general,
        SourceErrorCode.DrmUnsupported.value to R.string.drm_unsupported,
        SourceErrorCode.DrmRequestFailed.value to R.string.drm_request_failed,
        SourceErrorCode.DrmKeyExpired.value to R.string.drm_key_expired,

        /** Offline */
        OfflineErrorCode.General.value to R.string.offline_general_error,
        OfflineErrorCode.DownloadFailed.value to R.string.offline_download_failed,
        OfflineErrorCode.InsufficientStorage.value to R.string.offline_insufficient_storage,
        OfflineErrorCode.FileAccessDenied.value to R.string.file_access_denied,
        OfflineErrorCode.FolderLocked.value to R.string.folder_locked,
        OfflineErrorCode.DeadLock.value to R.string.dead_lock,
        OfflineErrorCode.NoOptionsAvailable.value to R.string.no_options_available,

        /** Offline DRM */
        OfflineErrorCode.DrmGeneral.value to R.string.drm_general,
        OfflineErrorCode.DrmUnsupported.value to R.string.drm_unsupported,
    )
    /**
     * Consulted only for WarningCode instances, so an error code is never looked up here even if
     * its value matches a key.
     */
    private val warningResourceIds = mapOf(
        /** Player */
        PlayerWarningCode.General.value to R.string.player_general_warning,

        /** Source */
        SourceWarningCode.UnsupportedCodecOrFormat.value to R.string.unsupported_codec_or_format,
        SourceWarningCode.ThumbnailLoadingFailed.value to R.string.thumbnail_loading_failed,
        SourceWarningCode.ThumbnailParsingFailed.value to R.string.thumbnail_parsing_failed,
        SourceWarningCode.SubtitleLoadingFailed.value to R.string.subtitle_loading_failed,
        SourceWarningCode.SubtitleParsingFailed.value to R.string.subtitle_parsing_failed,
        SourceWarningCode.MetadataParsingFailed.value to R.string.metadata_parsing_failed,
        SourceWarningCode.DrmSecurityLevelEnforcementFailed.value to R.string.drm_security_level_enforcement_failed,

        /** Offline */
        OfflineWarningCode.General.value to R.string.offline_general_warning,
    )

    fun getMessage(
        context: Context,
        deficiencyCode: DeficiencyCode,
        vararg replacements: String,
    ): String {
        // The code's type picks the table first; a code that is neither an ErrorCode nor a
        // WarningCode, or whose value is absent from its table, leaves the id null.
        val messageResourceId = when (deficiencyCode) {
            is ErrorCode -> errorResourceIds[deficiencyCode.value]
            is WarningCode -> warningResourceIds[deficiencyCode.value]
            else -> null
        }

        // A null id short-circuits to the empty string, so callers always get a String and
        // Context.getString is not called.
        return messageResourceId?.let {
            formatMessage(context, it, replacements.toList())
        } ?: ""
    }

    private fun formatMessage(context: Context, resourceId: Int, replacements: List<String>): String {
        var message = context.getString(resourceId)
        // Replacement i fills every {{i}}; for example "Failed {{0}} at {{1}}" with a and b gives
        // "Failed a at b". Placeholders without a replacement stay as written, and extra
        // replacements are ignored. Each pass runs over the already updated text, so a replacement
        // that itself contains {{1}} is rewritten on the next pass.
        replacements.forEachIndexed { index, replacement ->
            message = message.replace("{{$index}}", replacement)
        }
        return message
    }
}
