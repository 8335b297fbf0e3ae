/*
 * Models a cue's WebVTT settings as serializable data: direction, line, alignments, size and
 * position. Line and position are each either a number or auto. Line and position use their own
 * serializers, while the enums keep the default encoding.
 */
package com.bitmovin.player.media.subtitle.vtt

import com.bitmovin.player.serializers.VttLineSerializer
import com.bitmovin.player.serializers.VttPositionSerializer
import kotlinx.serialization.Serializable

/**
 * The WebVTT cue settings of a subtitle cue, as the web UI renders them.
 */
@Serializable
data class VttProperties(
    val direction: VttVertical,
    @Serializable(with = VttLineSerializer::class) val line: VttLine,
    val lineAlign: VttLineAlign,
    val snapToLines: Boolean,
    val size: Float,
    val alignment: VttAlign,
    @Serializable(with = VttPositionSerializer::class) val position: VttPosition,
    val positionAlign: VttPositionAlign,
)

/** The line setting: a number (line or percentage) or auto. */
@Serializable
sealed class VttLine {
    /**
     * Both subclasses are marked serializable so that the sealed class's serializer can encode
     * either case.
     */
    @Serializable
    data class LineValue(val number: Float) : VttLine()

    @Serializable
    object Auto : VttLine()
}

/** The position setting: a percentage or auto. */
@Serializable
sealed class VttPosition {
    @Serializable
    data class PositionValue(val number: Float) : VttPosition()

    @Serializable
    object Auto : VttPosition()
}

/**
 * Each enum here is encoded by its constant names, so renaming a constant changes what is
 * serialized.
 */
enum class VttVertical { LeftToRight, RightToLeft, Unset }

enum class VttLineAlign { Start, Center, End }

enum class VttAlign { Start, End, Center }

enum class VttPositionAlign { Center, LineRight, LineLeft, Auto }
