/*
 * Maps a subtitle Cue to VttProperties by converting each cue field on its own. Unset dimensions
 * become the VTT automatic or full-size value, and fractional dimensions are scaled to
 * percentages. Anchors, alignment and writing direction map through small enum translations.
 * Whether the line type is a number decides both snapToLines and whether lineAlign comes from the
 * line anchor.
 */
package com.bitmovin.player.serializers

import android.text.Layout
import com.bitmovin.player.api.media.subtitle.Cue
import com.bitmovin.player.media.subtitle.vtt.VttAlign
import com.bitmovin.player.media.subtitle.vtt.VttLine
import com.bitmovin.player.media.subtitle.vtt.VttLineAlign
import com.bitmovin.player.media.subtitle.vtt.VttPosition
import com.bitmovin.player.media.subtitle.vtt.VttPositionAlign
import com.bitmovin.player.media.subtitle.vtt.VttProperties
import com.bitmovin.player.media.subtitle.vtt.VttVertical

object VttPropertiesMapper {
    // Marks a cue dimension that has not been set
    private const val DIMEN_UNSET = -Float.MAX_VALUE

    /**
     * The result depends only on the given cue's fields.
     */
    fun toVttProperties(cue: Cue): VttProperties {
        return createVttProperties(cue)
    }

    private fun createVttProperties(
        cue: Cue,
    ): VttProperties {
        // An unset line is Auto whatever its type, and a numeric line is kept as a line number.
        // Any line type other than LineTypeNumber is scaled, so 0.9 becomes 90.
        val line = if (cue.line == DIMEN_UNSET) {
            VttLine.Auto
        } else if (cue.lineType == Cue.LineType.LineTypeNumber) {
            VttLine.LineValue(cue.line)
        } else {
            // Assuming Cue#LINE_TYPE_FRACTION
            VttLine.LineValue(cue.line * 100)
        }
        // VTT "line" was parsed as a fraction -> VTT lineAlign applies
        val vttLineAlign = if (cue.lineType == Cue.LineType.LineTypeFraction) {
            // Only a fractional line takes its alignment from lineAnchor.
            inferVttFromAnchorType(cue.lineAnchor)
        } else {
            // Numeric lines, and cues whose line type is neither number nor fraction, get Start.
            VttLineAlign.Start
        }
        // An unset position is Auto; otherwise a fraction of 0.25 becomes a position of 25.
        val position = if (cue.fractionalPosition != DIMEN_UNSET) {
            VttPosition.PositionValue(cue.fractionalPosition * 100)
        } else {
            VttPosition.Auto
        }
        return VttProperties(
            direction = toVttVertical(cue.verticalType),
            line = line,
            lineAlign = vttLineAlign,
            snapToLines = cue.lineType == Cue.LineType.LineTypeNumber,
            size = when {
                // Size is a fraction scaled to percent, so 0.8 gives 80; unset means full size,
                // 100.
                cue.size != DIMEN_UNSET -> cue.size * 100
                else -> 100f
            },
            alignment = toVttAlign(cue.textAlignment),
            position = position,
            positionAlign = toVttPositionAlign(cue.positionAnchor),
        )
    }

    /**
     * Maps the line anchor onto the VTT line alignment with the same three positions.
     */
    private fun inferVttFromAnchorType(anchorType: Cue.AnchorType?): VttLineAlign = when (anchorType) {
        Cue.AnchorType.AnchorTypeMiddle -> VttLineAlign.Center
        Cue.AnchorType.AnchorTypeEnd -> VttLineAlign.End
        else -> VttLineAlign.Start // start and undefined
    }

    /**
     * Only the two vertical types map to a direction; any other value, including null, gives
     * Unset.
     */
    private fun toVttVertical(verticalType: Cue.VerticalType?): VttVertical = when (verticalType) {
        Cue.VerticalType.VerticalTypeLeftToRight -> VttVertical.LeftToRight
        Cue.VerticalType.VerticalTypeRightToLeft -> VttVertical.RightToLeft
        else -> VttVertical.Unset
    }

    /**
     * ALIGN_NORMAL and ALIGN_OPPOSITE map to Start and End. ALIGN_CENTER, null and any other value
     * give Center.
     */
    private fun toVttAlign(textAlignment: Layout.Alignment?): VttAlign {
        return when (textAlignment) {
            Layout.Alignment.ALIGN_NORMAL -> VttAlign.Start
            Layout.Alignment.ALIGN_OPPOSITE -> VttAlign.End
            else -> VttAlign.Center
        }
    }

    /**
     * Unlike the line anchor, a null or unlisted position anchor gives Auto rather than a fixed
     * alignment. Start and end map to line-left and line-right.
     */
    private fun toVttPositionAlign(anchorType: Cue.AnchorType?): VttPositionAlign = when (anchorType) {
        Cue.AnchorType.AnchorTypeMiddle -> VttPositionAlign.Center
        Cue.AnchorType.AnchorTypeEnd -> VttPositionAlign.LineRight
        Cue.AnchorType.AnchorTypeStart -> VttPositionAlign.LineLeft
        else -> VttPositionAlign.Auto
    }
}
