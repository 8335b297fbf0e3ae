/*
 * Models one subtitle cue as text, HTML or a bitmap shown between start and end, with optional
 * layout placement. Three nested enums wrap integer codes and map them back through fromValue,
 * which scans the constants and returns null for an unknown code. JvmOverloads lets Java callers
 * omit trailing defaults.
 */
package com.bitmovin.player.api.media.subtitle

import android.graphics.Bitmap
import android.text.Layout

/**
 * A subtitle cue. Unset dimensions are -Float.MAX_VALUE.
 */
class Cue @JvmOverloads constructor(
    val start: Double,
    val end: Double,
    val text: String?,
    val html: String? = null,
    val image: Bitmap? = null,
    val textAlignment: Layout.Alignment? = null,
    val line: Float = DIMEN_UNSET,
    val lineType: LineType? = null,
    val lineAnchor: AnchorType? = null,
    val fractionalPosition: Float = DIMEN_UNSET,
    val positionAnchor: AnchorType? = null,
    val size: Float = DIMEN_UNSET,
    val bitmapHeight: Float = DIMEN_UNSET,
    val windowColorSet: Boolean = false,
    val windowColor: Int = 0,
    val verticalType: VerticalType? = null,
) {
    /** Values as ExoPlayer's Cue.LINE_TYPE_* constants. */
    enum class LineType(val value: Int) {
        LineTypeFraction(0),
        LineTypeNumber(1);

        companion object {
            /**
             * JvmStatic lets Java call LineType.fromValue directly instead of going through
             * Companion.
             */
            @JvmStatic
            fun fromValue(value: Int): LineType? = values().firstOrNull { it.value == value }
        }
    }

    /** Values as ExoPlayer's Cue.ANCHOR_TYPE_* constants. */
    enum class AnchorType(val value: Int) {
        AnchorTypeStart(0),
        AnchorTypeMiddle(1),
        AnchorTypeEnd(2);

        companion object {
            @JvmStatic
            fun fromValue(value: Int): AnchorType? = values().firstOrNull { it.value == value }
        }
    }

    /** Values as ExoPlayer's Cue.VERTICAL_TYPE_* constants. */
    enum class VerticalType(val value: Int) {
        /**
         * The codes start at 1, so fromValue(0) returns null like any other unknown code.
         */
        VerticalTypeRightToLeft(1),
        VerticalTypeLeftToRight(2);

        companion object {
            @JvmStatic
            fun fromValue(value: Int): VerticalType? = values().firstOrNull { it.value == value }
        }
    }

    companion object {
        /**
         * Compare dimensions against this constant, not 0, to tell whether one was set, since
         * every dimension defaults to this value rather than 0.
         */
        const val DIMEN_UNSET = -Float.MAX_VALUE
    }
}
