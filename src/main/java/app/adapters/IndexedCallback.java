/*
 * Passes a stored int to each listener as a repeat-mode change: invoke casts the listener to
 * RolloutTarget and hands it the index fixed at construction.
 */
package app.adapters;

import com.google.android.exoplayer2.util.ListenerSet;

public final class IndexedCallback implements ListenerSet.Event {
    public final int index;

    public IndexedCallback(RolloutTarget.RolloutTargetBuilder mixin, int index, com.google.android.exoplayer2.Player.PositionInfo paramsBuilder, com.google.android.exoplayer2.Player.PositionInfo paramsBuilder2) {
        this.index = index;
    }

    @Override
    public final void invoke(Object entry) {
        RolloutTarget forwardingPlayer = (RolloutTarget) entry;
        // getClass() on a null listener throws NullPointerException before the call below.
        forwardingPlayer.getClass();
        forwardingPlayer.onRepeatModeChanged(this.index);
    }
}
