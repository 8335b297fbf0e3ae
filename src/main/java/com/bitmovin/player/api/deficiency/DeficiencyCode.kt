/*
 * Names errors and warnings as enums whose constants carry an Int. Player, source and offline each
 * get error codes and warning codes, told apart by the ErrorCode and WarningCode markers.
 */
package com.bitmovin.player.api.deficiency

/**
 * A code of an error or a warning, written as its bare [value].
 */
interface DeficiencyCode {
    val value: Int
}

interface ErrorCode : DeficiencyCode

interface WarningCode : DeficiencyCode

/**
 * An event that reports an error.
 */
interface ErrorEvent {
    val code: ErrorCode
    val message: String
    val data: Any?
}

/**
 * Values run in blocks: player from 1000, source from 2000 and offline from 3000, with each
 * block's warnings starting 100 higher.
 */
enum class PlayerErrorCode(override val value: Int) : ErrorCode {
    General(1000),
    LicenseKeyNotFound(1001),
    LicenseAuthenticationFailed(1002),
}

enum class SourceErrorCode(override val value: Int) : ErrorCode {
    General(2000),
    DrmGeneral(2001),
    DrmUnsupported(2002),
    DrmRequestFailed(2003),
    DrmKeyExpired(2004),
}

enum class OfflineErrorCode(override val value: Int) : ErrorCode {
    General(3000),
    DownloadFailed(3001),
    InsufficientStorage(3002),
    FileAccessDenied(3003),
    FolderLocked(3004),
    DeadLock(3005),
    NoOptionsAvailable(3006),
    DrmGeneral(3007),
    DrmUnsupported(3008);

    companion object {
        /**
         * JvmStatic exposes this to Java as a static method. It scans the constants and returns
         * null on no match, so 3002 gives InsufficientStorage and the warning value 3100 gives
         * null.
         */
        @JvmStatic
        fun fromValue(value: Int): OfflineErrorCode? = values().firstOrNull { it.value == value }
    }
}

enum class PlayerWarningCode(override val value: Int) : WarningCode {
    General(1100),
}

enum class SourceWarningCode(override val value: Int) : WarningCode {
    General(2100),
    UnsupportedCodecOrFormat(2101),
    ThumbnailLoadingFailed(2102),
    ThumbnailParsingFailed(2103),
    SubtitleLoadingFailed(2104),
    SubtitleParsingFailed(2105),
    MetadataParsingFailed(2106),
    DrmSecurityLevelEnforcementFailed(2107),
}

enum class OfflineWarningCode(override val value: Int) : WarningCode {
    General(3100),
}
