package com.bitmovin.player.serializers

import com.bitmovin.player.api.media.subtitle.Cue

// CueExitSerializer and CueEnterSerializer call the mapper unqualified.
internal fun toVttProperties(cue: Cue) = VttPropertiesMapper.toVttProperties(cue)
