/*
 * Declares a player-event callback interface whose methods all default to doing nothing, plus two
 * value types passed to those callbacks. EventSet pairs a FlagSet of events with the event times
 * recorded for exactly those flags. RolloutTargetBuilder is an immutable snapshot of timeline and
 * position state with value equality. Implementations override only the events they handle.
 */
package app.adapters;

import android.util.SparseArray;

import com.google.android.exoplayer2.ExoPlaybackException;

import java.util.Objects;

import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.decoder.DecoderCounters;
import com.google.android.exoplayer2.source.MediaLoadData;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.util.FlagSet;
import com.google.android.exoplayer2.util.Util;

public interface RolloutTarget {

    final class EventSet {

        public final FlagSet flags;
        public final SparseArray<RolloutTargetBuilder> eventTimes;

        public EventSet(FlagSet flags, SparseArray<RolloutTargetBuilder> eventTimes) {
            this.flags = flags;
            // Copies only the times whose keys are in flags, in flag order, so extra entries in
            // eventTimes are dropped. For flags {1, 5} and times {1:a, 5:b, 7:c} the result is
            // {1:a, 5:b}. A flag with no time makes requireNonNull throw NullPointerException.
            SparseArray<RolloutTargetBuilder> sparseArray = new SparseArray<>(flags.size());
            for (int i = 0; i < flags.size(); i++) {
                int mappedValue = flags.get(i);
                sparseArray.append(mappedValue, Objects.requireNonNull(eventTimes.get(mappedValue)));
            }
            this.eventTimes = sparseArray;
        }

        /**
         * Returns whether the given event flag is set.
         *
         * @param event The event flag.
         * @return Whether the event is set.
         */
        public boolean isSet(int event) {
            // Checks membership in flags alone, which the constructor keeps in step with
            // eventTimes.
            return flags.contains(event);
        }

    }

    /**
     * Holds two sets of timeline, window, period and position fields: one for the event and one
     * for the player's current state. The realtime and total buffered duration sit alongside them.
     */
    final class RolloutTargetBuilder {

        public final long realtimeMs;
        public final com.google.android.exoplayer2.Timeline timeline;
        public final int windowIndex;
        public final MediaSource.MediaPeriodId mediaPeriodId;
        public final long contentPositionMs;
        public final com.google.android.exoplayer2.Timeline currentTimeline;
        public final int currentWindowIndex;
        public final MediaSource.MediaPeriodId currentMediaPeriodId;
        public final long currentPositionMs;
        public final long totalBufferedDurationMs;

        public RolloutTargetBuilder(
                long realtimeMs,
                com.google.android.exoplayer2.Timeline timeline,
                int windowIndex,
                MediaSource.MediaPeriodId mediaPeriodId,
                long contentPositionMs,
                com.google.android.exoplayer2.Timeline currentTimeline,
                int currentWindowIndex,
                MediaSource.MediaPeriodId currentMediaPeriodId,
                long currentPositionMs,
                long totalBufferedDurationMs) {
            this.realtimeMs = realtimeMs;
            this.timeline = timeline;
            this.windowIndex = windowIndex;
            this.mediaPeriodId = mediaPeriodId;
            this.contentPositionMs = contentPositionMs;
            this.currentTimeline = currentTimeline;
            this.currentWindowIndex = currentWindowIndex;
            this.currentMediaPeriodId = currentMediaPeriodId;
            this.currentPositionMs = currentPositionMs;
            this.totalBufferedDurationMs = totalBufferedDurationMs;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            // Requires the exact class rather than a subclass. The class is final, so this check
            // and instanceof would agree.
            if (obj == null || RolloutTargetBuilder.class != obj.getClass()) {
                return false;
            }
            RolloutTargetBuilder that = (RolloutTargetBuilder) obj;
            // Primitive fields are compared with ==. Timelines and period ids go through
            // Util.areEqual.
            return realtimeMs == that.realtimeMs
                    && windowIndex == that.windowIndex
                    && contentPositionMs == that.contentPositionMs
                    && currentWindowIndex == that.currentWindowIndex
                    && currentPositionMs == that.currentPositionMs
                    && totalBufferedDurationMs == that.totalBufferedDurationMs
                    && Util.areEqual(timeline, that.timeline)
                    && Util.areEqual(mediaPeriodId, that.mediaPeriodId)
                    && Util.areEqual(currentTimeline, that.currentTimeline)
                    && Util.areEqual(currentMediaPeriodId, that.currentMediaPeriodId);
        }

        @Override
        public int hashCode() {
            // Hashes the same ten fields that equals compares, so snapshots equal under equals get
            // equal hashes as long as the timelines and period ids keep their own equals and
            // hashCode consistent. Objects.hash boxes the primitives and treats null fields as 0.
            return Objects.hash(
                    realtimeMs,
                    timeline,
                    windowIndex,
                    mediaPeriodId,
                    contentPositionMs,
                    currentTimeline,
                    currentWindowIndex,
                    currentMediaPeriodId,
                    currentPositionMs,
                    totalBufferedDurationMs);
        }
    }

    /**
     * Every callback has an empty default body, so an implementation overrides only the events it
     * needs, and the rest do nothing.
     */
    default void onPlayerError(ExoPlaybackException error) {}

    default void onAudioEnabled(DecoderCounters counters) {}

    default void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {}

    default void onRepeatModeChanged(int repeatMode) {}

    default void onPositionDiscontinuity(
            int reason, long durationMs, RolloutTargetBuilder newBuilder) {}

    /**
     * Receives the grouped EventSet for one dispatch, so several events can be checked together
     * through isSet.
     */
    default void onEvents(com.google.android.exoplayer2.Player player, EventSet events) {}

    default void onLoadCompleted(RolloutTargetBuilder eventTimes, MediaLoadData mediaLoadData) {}

    default void onUpstreamDiscarded(MediaLoadData metadata) {}

}
