package app.adapters;

import android.util.SparseArray;

import com.google.android.exoplayer2.ExoPlaybackException;

import java.util.Objects;

import decoder.DecoderCounters;
import playback.FlagSet;
import player.track.TaskConfig;
import serialization.decoder.ObjectUtils;
import video.VideoInfo;

/**
 * Every callback has an empty default body, so an implementer overrides only the events it
 * handles.
 */
public interface RolloutTarget {

    /**
     * Pairs a set of event flags with the event time recorded for each flag that is set.
     */
    final class EventSet {

        public final FlagSet flags;
        public final SparseArray<RolloutTargetBuilder> eventTimes;

        public EventSet(FlagSet flags, SparseArray<RolloutTargetBuilder> eventTimes) {
            this.flags = flags;
            // Keeps only the entries whose keys are set flags, in flag order. For example, flags
            // {1, 5} with times at keys {1, 3, 5} store only keys 1 and 5. If a set flag has no
            // time, requireNonNull throws NullPointerException.
            SparseArray<RolloutTargetBuilder> sparseArray = new SparseArray<>(flags.bits.size());
            for (int i = 0; i < flags.bits.size(); i++) {
                int mappedValue = flags.flagAt(i);
                // SparseArray.append is cheapest when keys arrive in increasing order.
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
            return flags.bits.get(event);
        }

    }

    /**
     * An immutable snapshot of timeline and position data. Equality compares the values of all ten
     * fields.
     */
    final class RolloutTargetBuilder {

        public final long realtimeMs;
        public final com.google.android.exoplayer2.Timeline timeline;
        public final int windowIndex;
        public final com.google.android.exoplayer2.source.h_2.b_2 mediaPeriodId;
        public final long contentPositionMs;
        public final com.google.android.exoplayer2.Timeline currentTimeline;
        public final int currentWindowIndex;
        public final com.google.android.exoplayer2.source.h_2.b_2 currentMediaPeriodId;
        public final long currentPositionMs;
        public final long totalBufferedDurationMs;

        public RolloutTargetBuilder(
                long realtimeMs,
                com.google.android.exoplayer2.Timeline timeline,
                int windowIndex,
                com.google.android.exoplayer2.source.h_2.b_2 mediaPeriodId,
                long contentPositionMs,
                com.google.android.exoplayer2.Timeline currentTimeline,
                int currentWindowIndex,
                com.google.android.exoplayer2.source.h_2.b_2 currentMediaPeriodId,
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
            // Compares exact classes rather than using instanceof.
            if (obj == null || RolloutTargetBuilder.class != obj.getClass()) {
                return false;
            }
            RolloutTargetBuilder that = (RolloutTargetBuilder) obj;
            // Primitive fields are compared with ==. Timelines and period ids go through
            // ObjectUtils.areEqual.
            return realtimeMs == that.realtimeMs
                    && windowIndex == that.windowIndex
                    && contentPositionMs == that.contentPositionMs
                    && currentWindowIndex == that.currentWindowIndex
                    && currentPositionMs == that.currentPositionMs
                    && totalBufferedDurationMs == that.totalBufferedDurationMs
                    && ObjectUtils.areEqual(timeline, that.timeline)
                    && ObjectUtils.areEqual(mediaPeriodId, that.mediaPeriodId)
                    && ObjectUtils.areEqual(currentTimeline, that.currentTimeline)
                    && ObjectUtils.areEqual(currentMediaPeriodId, that.currentMediaPeriodId);
        }

        @Override
        public int hashCode() {
            // Hashes the same ten fields that equals compares. A field added to one of the two
            // methods must be added to the other.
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

    default void onPlayerError(ExoPlaybackException error) {}

    default void onAudioEnabled(DecoderCounters counters) {}

    default void onPlaybackParametersChanged(VideoInfo playbackParameters) {}

    default void onRepeatModeChanged(int repeatMode) {}

    default void onPositionDiscontinuity(
            int reason, long durationMs, RolloutTargetBuilder newBuilder) {}

    default void onEvents(com.google.android.exoplayer2.Player player, EventSet events) {}

    default void onLoadCompleted(RolloutTargetBuilder eventTimes, TaskConfig mediaLoadData) {}

    default void onUpstreamDiscarded(TaskConfig metadata) {}

}
