// Stand-in for Cloud Firestore's local LocalStore (firebase-firestore, not served): gives each
// target one id from its target id generator (even ids, in steps of 2), reused when the same target
// is allocated again; targets are kept in an in-memory persistence with LRU garbage collection.
package com.google.firebase.firestore.local;

import android.util.SparseArray;
import com.google.firebase.firestore.core.Target;

public final class LocalStore {
  public final Persistence persistence;
  public final TargetCache targetCache;
  public final TargetIdGenerator targetIdGenerator;
  /** The targets allocated and not released, by target id. */
  public final SparseArray<TargetData> queryDataByTarget = new SparseArray<>();

  public static final class AllocateQueryHolder {
    public TargetData cached;
    public int targetId;
  }

  public LocalStore() {
    this(MemoryPersistence.createLruGcMemoryPersistence(LruGarbageCollector.Params.Default()));
  }

  public LocalStore(Persistence persistence) {
    this.persistence = persistence;
    this.targetCache = persistence.getTargetCache();
    this.targetIdGenerator = TargetIdGenerator.forTargetCache(targetCache.getHighestTargetId());
  }

  public TargetData allocateTarget(Target target) {
    TargetData cached = targetCache.getTargetData(target);
    if (cached == null) {
      AllocateQueryHolder holder = new AllocateQueryHolder();
      persistence.runTransaction("Allocate target", () -> {
        holder.targetId = targetIdGenerator.nextId();
        holder.cached = new TargetData(target, holder.targetId,
            persistence.getReferenceDelegate().getCurrentSequenceNumber(), QueryPurpose.LISTEN);
        targetCache.addTargetData(holder.cached);
      });
      cached = holder.cached;
    }
    if (queryDataByTarget.get(cached.getTargetId()) == null) {
      queryDataByTarget.put(cached.getTargetId(), cached);
    }
    return cached;
  }

  public LruGarbageCollector.Results collectGarbage(LruGarbageCollector garbageCollector) {
    return persistence.runTransaction("Collect garbage", () -> garbageCollector.collect(queryDataByTarget));
  }
}
