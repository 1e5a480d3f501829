// Stand-in for Cloud Firestore's local LruDelegate (firebase-firestore, not served): what the LRU
// garbage collector reads from and removes in the persistence.
package com.google.firebase.firestore.local;

import android.util.SparseArray;
import com.google.firebase.firestore.util.Consumer;

public interface LruDelegate {
  void forEachTarget(Consumer<TargetData> consumer);

  long getSequenceNumberCount();

  void forEachOrphanedDocumentSequenceNumber(Consumer<Long> consumer);

  int removeTargets(long upperBound, SparseArray<?> activeTargetIds);

  int removeOrphanedDocuments(long upperBound);

  LruGarbageCollector getGarbageCollector();

  long getByteSize();
}
