// Stand-in for Cloud Firestore's local MemoryMutationQueue (firebase-firestore, not served): one
// user's batches kept in memory. The stand-in's writes go straight to its in-memory document store,
// so no batch waits here for a backend.
package com.google.firebase.firestore.local;

import com.google.firebase.firestore.model.mutation.MutationBatch;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

final class MemoryMutationQueue implements MutationQueue {
  private final List<MutationBatch> queue = new ArrayList<>();

  @Override
  public void start() {
    // The batches are kept in memory for the persistence's lifetime; nothing is read back.
  }

  @Override
  public List<MutationBatch> getAllMutationBatches() {
    return Collections.unmodifiableList(new ArrayList<>(queue));
  }
}
