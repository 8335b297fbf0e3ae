/*
 * Converts the cue groups that the ExoPlayerWrapper delivers into this player's Cue objects and
 * reports them as CueEnter and CueExit events. The constructor registers a listener. Each
 * delivered group first ends every active cue, emitting a CueExit for each. It then converts each
 * ExoPlayer cue, fills in defaults for an unset line, position or size, stamps the cue with the
 * current playback time and enters it, emitting a CueEnter. activeCues is the state that links
 * entry and exit. After dispose the listener is removed and any later delivery is ignored.
 */
package com.bitmovin.player.subtitle;

import com.bitmovin.player.api.event.PlayerEvent;
import com.bitmovin.player.api.media.subtitle.Cue;
import com.bitmovin.player.api.media.subtitle.SubtitleTrackController;
import com.bitmovin.player.events.PlayerEventEmitter;
import com.bitmovin.player.store.PlayerStore;
import com.bitmovin.player.text.TextNormalizer;
import com.bitmovin.player.exo.CueListener;
import com.bitmovin.player.exo.ExoPlayerWrapper;
import com.google.android.exoplayer2.text.CueGroup;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class SubtitleCueTracker implements CueController, SubtitleTrackController {
    private PlayerEventEmitter eventEmitter;
    /**
     * Holds the cues that have been entered and not yet exited, in entry order; it never holds
     * null because cueEnter rejects null.
     */
    private List<Cue> activeCues;
    private PlayerStore store;
    private ExoPlayerWrapper cueSource;
    /**
     * Set only by dispose; applyCues checks it first, so a delivery that arrives after dispose
     * changes nothing.
     */
    private boolean disposed = false;
    /**
     * Each cue group from ExoPlayer goes straight to applyCues with its full cue list.
     */
    private CueListener cueListener = new CueListener() {
        @Override
        public void onCues(CueGroup cueGroup) {
            applyCues(cueGroup.cues);
        }
    };

    @Inject
    public SubtitleCueTracker(PlayerStore store, PlayerEventEmitter eventEmitter, ExoPlayerWrapper cueSource) {
        this.eventEmitter = eventEmitter;
        this.store = store;
        this.cueSource = cueSource;
        this.activeCues = new ArrayList<>();
        this.cueSource.addListener(this.cueListener);
    }

    /**
     * Each pass removes the head through cueExit, so the list shrinks by one every time and the
     * loop ends empty; this relies on the list holding no null, since cueExit skips null.
     */
    private void clearActiveCues() {
        while (activeCues.size() > 0) {
            cueExit(activeCues.get(0));
        }
    }

    @Override
    public void cueEnter(Cue cue) {
        // A null cue adds no entry and emits no event.
        if (cue == null) {
            return;
        }

        PlayerEvent.CueEnter event = new PlayerEvent.CueEnter(cue);
        // The cue is recorded as active before its CueEnter event is emitted.
        activeCues.add(cue);
        eventEmitter.emit(event);
    }

    @Override
    public void cueExit(Cue cue) {
        if (cue == null) {
            return;
        }

        // List.remove drops only the first equal entry, and the CueExit event is emitted even if
        // the cue was not active.
        activeCues.remove(cue);
        PlayerEvent.CueExit event = new PlayerEvent.CueExit(cue);
        eventEmitter.emit(event);
    }

    @Override
    public void dispose() {
        // Active cues are not cleared here, so no CueExit is emitted for cues still active at
        // disposal.
        cueSource.removeListener(cueListener);
        disposed = true;
    }

    private void applyCues(List<com.google.android.exoplayer2.text.Cue> cues) {
        if (disposed) {
            return;
        }
        if (cueSource == null) {
            return;
        }

        // Every delivery replaces the whole active set: old cues exit even if the new group
        // contains the same content again.
        clearActiveCues();
        // A null list only ends the current cues and enters none.
        if (cues == null) {
            return;
        }

        // Every cue in one group gets the same start time, the playback position at the moment of
        // delivery.
        double currentTime = store.getPlaybackState().getCurrentTime().getValue();

        for (int i = 0; i < cues.size(); i++) {
            com.google.android.exoplayer2.text.Cue exoCue = cues.get(i);

            int anchorType;
            int lineType;

            float line = exoCue.line;
            lineType = exoCue.lineType;
            anchorType = exoCue.lineAnchor;
            // The raw ExoPlayer line type and anchor are mapped first; the default block below can
            // override both.
            Cue.LineType lineTypeE = Cue.LineType.fromValue(lineType);
            Cue.AnchorType anchorTypeE = Cue.AnchorType.fromValue(anchorType);

            float position = exoCue.position;
            anchorType = exoCue.positionAnchor;
            Cue.AnchorType posAnchorType = Cue.AnchorType.fromValue(anchorType);

            // With no line value, the line type becomes fraction with the default anchor and the
            // line becomes 0.85; the line type read from ExoPlayer is discarded in that case.
            if (line == com.google.android.exoplayer2.text.Cue.DIMEN_UNSET) {
                // if line is unset we'll just position it near the bottom
                anchorTypeE = CueController.DEFAULT_LINE_ANCHOR;
                lineTypeE = Cue.LineType.LineTypeFraction;

                // defaults if not set
                line = 0.85f;
            }

            // Only the position and its anchor are replaced here; the line settings chosen above
            // stay as they are.
            if (position == com.google.android.exoplayer2.text.Cue.DIMEN_UNSET) {
                // position will be centered aligned
                posAnchorType = CueController.DEFAULT_POSITION_ANCHOR;

                // defaults if not set
                position = 0.5f;
            }

            float size = exoCue.size;

            // An unset size becomes 1, the largest value a fraction can take.
            if (size == com.google.android.exoplayer2.text.Cue.DIMEN_UNSET) {
                // not set -> use max size
                size = 1f;
            }

            // Both strings stay null when ExoPlayer gives no text, as with bitmap cues; the bitmap
            // is passed through either way.
            String text = null, textNorm = null;
            if (exoCue.text != null) {
                text = exoCue.text.toString();
                textNorm = TextNormalizer.normalize(text);
            }

            Cue.VerticalType vertical = Cue.VerticalType.fromValue(exoCue.verticalType);

            // The type is written out in full to keep it apart from the ExoPlayer Cue used in this
            // loop.
            com.bitmovin.player.api.media.subtitle.Cue cue = new com.bitmovin.player.api.media.subtitle.Cue(
                    currentTime,
                    0,
                    text,
                    textNorm,
                    exoCue.bitmap,
                    exoCue.textAlignment,
                    line,
                    lineTypeE,
                    anchorTypeE,
                    position,
                    posAnchorType,
                    size,
                    exoCue.bitmapHeight,
                    exoCue.windowColorSet,
                    exoCue.windowColor,
                    vertical);
            // Going through cueEnter adds the cue to activeCues and emits its CueEnter, in the
            // order the cues appear in the group.
            cueEnter(cue);
        }
    }
}
