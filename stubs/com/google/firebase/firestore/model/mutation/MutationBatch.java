// Stand-in for Cloud Firestore's model MutationBatch (firebase-firestore, not served): the writes
// a user made together, under one batch id.
package com.google.firebase.firestore.model.mutation;

import java.util.Collections;
import java.util.List;

public final class MutationBatch {
  private final int batchId;
  private final List<Mutation> mutations;

  public MutationBatch(int batchId, List<Mutation> mutations) {
    this.batchId = batchId;
    this.mutations = Collections.unmodifiableList(mutations);
  }

  public List<Mutation> getMutations() {
    return mutations;
  }
}
