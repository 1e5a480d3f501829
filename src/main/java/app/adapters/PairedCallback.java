package app.adapters;

import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;
import com.google.android.datatransport.runtime.TransportContext;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

import com.google.android.exoplayer2.util.ListenerSet;
import com.google.android.exoplayer2.source.MediaLoadData;

import java.util.HashMap;

/**
 * Callback that carries two values for the interfaces it implements.
 */
public final class PairedCallback implements ListenerSet.Event, Continuation, SynchronizationGuard.CriticalSection {

    /**
     * The types of receiver and payload depend on the method called: execute casts them to Uploader
     * and TransportContext, while then casts them to a HashMap payload. One instance therefore fits only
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
        ((RolloutTarget) obj).onLoadCompleted((RolloutTarget.RolloutTargetBuilder) receiver, (MediaLoadData) payload);
    }

    @Override
    public Object execute() {
        Uploader backend = (Uploader) receiver;
        // The uploader's event store is private: UploaderEvents reads it for this Java class.
        return UploaderEvents.loadBatch(backend, (TransportContext) payload);
    }

    @Override
    public Object then(Task task) {
        HashMap hashMap = (HashMap) payload;
        return ((com.google.firebase.remoteconfig.internal.ConfigFetchHandler) receiver).fetchIfCacheExpiredAndNotThrottled(task, 0L, hashMap);
    }
}
