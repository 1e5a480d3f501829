// Stand-in for Cloud Firestore's local MutationQueue (firebase-firestore, not served): one user's
// local writes not yet acknowledged by the backend, as batches in the order they were made.
package com.google.firebase.firestore.local;

import com.google.firebase.firestore.model.mutation.MutationBatch;
import java.util.List;

public interface MutationQueue {
  /** Reads back the queue's state before it is used (after a user switch, too). */
  void start();

  List<MutationBatch> getAllMutationBatches();
}
