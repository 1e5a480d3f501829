// Stand-in for Cloud Firestore's local LocalStore (firebase-firestore, not served): gives each
// target one id from its target id generator (even ids, in steps of 2), reused when the same target
// is allocated again; targets are kept in an in-memory persistence with LRU garbage collection.
// The current user's mutation queue and documents view are swapped when the user changes.
package com.google.firebase.firestore.local;

import android.util.SparseArray;
import com.google.firebase.database.collection.ImmutableSortedMap;
import com.google.firebase.database.collection.ImmutableSortedSet;
import com.google.firebase.firestore.auth.User;
import com.google.firebase.firestore.core.Target;
import com.google.firebase.firestore.model.Document;
import com.google.firebase.firestore.model.DocumentKey;
import com.google.firebase.firestore.model.mutation.Mutation;
import com.google.firebase.firestore.model.mutation.MutationBatch;
import java.util.Arrays;
import java.util.List;

public final class LocalStore {
  public final Persistence persistence;
  public final TargetCache targetCache;
  public final TargetIdGenerator targetIdGenerator;
  /** The targets allocated and not released, by target id. */
  public final SparseArray<TargetData> queryDataByTarget = new SparseArray<>();
  /** The current user's pending writes. */
  public MutationQueue mutationQueue;
  /** The cached documents as the current user sees them. */
  public LocalDocumentsView localDocuments;
  /** The current user's indexes. */
  public IndexManager indexManager;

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
    initializeUserComponents(User.UNAUTHENTICATED);
  }

  /** Switches to the given user's mutation queue and documents view. */
  public void initializeUserComponents(User user) {
    indexManager = persistence.getIndexManager(user);
    mutationQueue = persistence.getMutationQueue(user);
    localDocuments = new LocalDocumentsView();
  }

  /**
   * Switches to the given user; answers the documents touched by the pending writes of the old or
   * the new user, as they now read.
   */
  public ImmutableSortedMap<DocumentKey, Document> handleUserChange(User user) {
    List<MutationBatch> oldBatches = mutationQueue.getAllMutationBatches();
    initializeUserComponents(user);
    persistence.runTransaction("Start IndexManager", () -> indexManager.start());
    persistence.runTransaction("Start MutationQueue", () -> mutationQueue.start());
    List<MutationBatch> newBatches = mutationQueue.getAllMutationBatches();
    ImmutableSortedSet<DocumentKey> changedKeys = DocumentKey.emptyKeySet();
    for (List<MutationBatch> batches : Arrays.asList(oldBatches, newBatches)) {
      for (MutationBatch batch : batches) {
        for (Mutation mutation : batch.getMutations()) {
          changedKeys = changedKeys.insert(mutation.getKey());
        }
      }
    }
    return localDocuments.getDocuments(changedKeys);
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
