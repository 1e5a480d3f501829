// Stand-in for Cloud Firestore's local MutationQueue (firebase-firestore, not served): one user's
// local writes not yet acknowledged by the backend, as batches in the order they were made.
package com.google.firebase.firestore.local;

import com.google.firebase.firestore.model.mutation.MutationBatch;
import java.util.List;

public interface MutationQueue {
  List<MutationBatch> getAllMutationBatches();
}
