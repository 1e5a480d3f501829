// Stand-in for Cloud Firestore's local MemoryPersistence (firebase-firestore, not served): keeps the
// targets in memory; each transaction runs under a new sequence number of the LRU reference
// delegate. Each user has one mutation queue, kept for as long as the persistence.
package com.google.firebase.firestore.local;

import com.google.firebase.firestore.auth.User;
import com.google.firebase.firestore.util.Supplier;
import java.util.HashMap;
import java.util.Map;

public final class MemoryPersistence extends Persistence {
  private final MemoryTargetCache targetCache = new MemoryTargetCache();
  private final MemoryLruReferenceDelegate referenceDelegate;
  private final Map<User, MemoryMutationQueue> mutationQueues = new HashMap<>();
  private final MemoryIndexManager indexManager = new MemoryIndexManager();

  public static MemoryPersistence createLruGcMemoryPersistence(LruGarbageCollector.Params params) {
    return new MemoryPersistence(params);
  }

  private MemoryPersistence(LruGarbageCollector.Params params) {
    referenceDelegate = new MemoryLruReferenceDelegate(this, params);
  }

  @Override
  public MemoryLruReferenceDelegate getReferenceDelegate() {
    return referenceDelegate;
  }

  @Override
  public MemoryTargetCache getTargetCache() {
    return targetCache;
  }

  @Override
  public MutationQueue getMutationQueue(User user) {
    MemoryMutationQueue queue = mutationQueues.get(user);
    if (queue == null) {
      queue = new MemoryMutationQueue();
      mutationQueues.put(user, queue);
    }
    return queue;
  }

  @Override
  public MemoryIndexManager getIndexManager(User user) {
    // One index for all users: the memory indexes hold no user's pending writes.
    return indexManager;
  }

  @Override
  public void runTransaction(String action, Runnable operation) {
    referenceDelegate.onTransactionStarted();
    try {
      operation.run();
    } finally {
      referenceDelegate.onTransactionCommitted();
    }
  }

  @Override
  public <T> T runTransaction(String action, Supplier<T> operation) {
    referenceDelegate.onTransactionStarted();
    try {
      return operation.get();
    } finally {
      referenceDelegate.onTransactionCommitted();
    }
  }
}
