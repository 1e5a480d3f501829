package app.adapters;

import actions.ActionCallbacks;
import backend.Backend;
import items.ActionItem;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

import com.google.android.exoplayer2.util.ListenerSet;
import player.track.TaskConfig;

import java.util.HashMap;

/**
 * Callback that carries two values for the interfaces it implements.
 */
public final class PairedCallback implements ListenerSet.Event, Continuation, ActionCallbacks.ActionListener {

    /**
     * The types of receiver and payload depend on the method called: execute casts them to Backend
     * and ActionItem, while then casts them to a HashMap payload. One instance therefore fits only
     * one of the three methods.
     */
    public final Object receiver;
    public final Object payload;

    public PairedCallback(Object obj, Object other) {
        this.receiver = obj;
        this.payload = other;
    }

    @Override
    public void invoke(Object obj) {
        ((RolloutTarget) obj).onLoadCompleted((RolloutTarget.RolloutTargetBuilder) receiver, (TaskConfig) payload);
    }

    @Override
    public Object execute() {
        Backend backend = (Backend) receiver;
        return backend.client.handle((ActionItem) payload);
    }

    @Override
    public Object then(Task task) {
        HashMap hashMap = (HashMap) payload;
        return ((com.google.firebase.remoteconfig.internal.ConfigFetchHandler) receiver).fetchIfCacheExpiredAndNotThrottled(task, 0L, hashMap);
    }
}
