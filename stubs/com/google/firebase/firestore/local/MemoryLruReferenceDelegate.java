// Stand-in for Cloud Firestore's local MemoryLruReferenceDelegate (firebase-firestore, not served):
// counts the references to each document key; a key with none left is orphaned at the current
// sequence number, and the LRU collector removes orphans and unused targets. The byte size is
// estimated from the target paths and document keys held.
package com.google.firebase.firestore.local;

import android.util.SparseArray;
import com.google.firebase.firestore.util.Consumer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Counts references per key and records the sequence number at which each key lost its last one,
 * for the LRU collector.
 */
public final class MemoryLruReferenceDelegate implements ReferenceDelegate, LruDelegate {
  /** ListenSequence.INVALID: no transaction is running. */
  public static final long INVALID = -1;

  private final MemoryPersistence persistence;
  private final LruGarbageCollector garbageCollector;
  private final Map<String, Integer> referenceCounts = new HashMap<>();
  private final Map<String, Long> orphanedSequenceNumbers = new HashMap<>();
  private long lastSequenceNumber;
  private long currentSequenceNumber = INVALID;

  MemoryLruReferenceDelegate(MemoryPersistence persistence, LruGarbageCollector.Params params) {
    this.persistence = persistence;
    this.garbageCollector = new LruGarbageCollector(this, params);
  }

  void onTransactionStarted() {
    currentSequenceNumber = ++lastSequenceNumber;
  }

  void onTransactionCommitted() {
    currentSequenceNumber = INVALID;
  }

  @Override
  public long getCurrentSequenceNumber() {
    // Outside a transaction this gives -1, where the library's delegate fails an assertion
    // instead.
    return currentSequenceNumber;
  }

  @Override
  public void addReference(String documentKey) {
    Integer count = referenceCounts.get(documentKey);
    referenceCounts.put(documentKey, count == null ? 1 : count + 1);
    orphanedSequenceNumbers.remove(documentKey);
  }

  @Override
  public void removeReference(String documentKey) {
    Integer count = referenceCounts.get(documentKey);
    if (count == null) {
      return;
    }
    if (count > 1) {
      referenceCounts.put(documentKey, count - 1);
    } else {
      referenceCounts.remove(documentKey);
      long sequenceNumber = currentSequenceNumber == INVALID ? lastSequenceNumber : currentSequenceNumber;
      orphanedSequenceNumbers.put(documentKey, sequenceNumber);
    }
  }

  @Override
  public LruGarbageCollector getGarbageCollector() {
    return garbageCollector;
  }

  @Override
  public void forEachTarget(Consumer<TargetData> consumer) {
    persistence.getTargetCache().forEachTarget(consumer);
  }

  @Override
  public long getSequenceNumberCount() {
    return persistence.getTargetCache().getTargetCount() + orphanedSequenceNumbers.size();
  }

  @Override
  public void forEachOrphanedDocumentSequenceNumber(Consumer<Long> consumer) {
    for (Long sequenceNumber : new ArrayList<>(orphanedSequenceNumbers.values())) {
      consumer.accept(sequenceNumber);
    }
  }

  @Override
  public int removeTargets(long upperBound, SparseArray<?> activeTargetIds) {
    return persistence.getTargetCache().removeTargets(upperBound, activeTargetIds);
  }

  /** Removes the orphaned documents whose sequence number is at or below upperBound. */
  @Override
  public int removeOrphanedDocuments(long upperBound) {
    // Only forgets orphan records; unlike the library, no cached document is deleted.
    int removed = 0;
    for (Iterator<Map.Entry<String, Long>> it = orphanedSequenceNumbers.entrySet().iterator(); it.hasNext(); ) {
      if (it.next().getValue() <= upperBound) {
        it.remove();
        removed++;
      }
    }
    return removed;
  }

  @Override
  public long getByteSize() {
    // A rough estimate from string lengths, where the library sums the serialized sizes of its
    // caches.
    final long[] size = {0};
    persistence.getTargetCache().forEachTarget(
        targetData -> size[0] += targetData.getTarget().getPath().length() + 16);
    for (String key : referenceCounts.keySet()) {
      size[0] += key.length();
    }
    for (String key : orphanedSequenceNumbers.keySet()) {
      size[0] += key.length() + 8;
    }
    return size[0];
  }
}
