package app.adapters;

import app.events.EventDispatcher;

public final class IndexedCallback implements EventDispatcher.ResultHandler {
    public final int index;

    /**
     * Only index is kept. The mixin and both builders are ignored.
     */
    public IndexedCallback(RolloutTarget.RolloutTargetBuilderMixin mixin, int index, com.google.android.exoplayer2.Player.d_2 paramsBuilder, com.google.android.exoplayer2.Player.d_2 paramsBuilder2) {
        this.index = index;
    }

    @Override
    public final void invoke(Object entry) {
        RolloutTarget forwardingPlayer = (RolloutTarget) entry;
        // A null entry throws NullPointerException here before the index is passed on.
        forwardingPlayer.getClass();
        forwardingPlayer.onRepeatModeChanged(this.index);
    }
}
