// Stand-in for Cloud Firestore's local TargetData (firebase-firestore, not served): a target, the
// id the local store gave it, the sequence number of its last use and why it is listened to.
package com.google.firebase.firestore.local;

import com.google.firebase.firestore.core.Target;

public final class TargetData {
  private final Target target;
  private final int targetId;
  private final long sequenceNumber;
  private final QueryPurpose purpose;

  public TargetData(Target target, int targetId, long sequenceNumber, QueryPurpose purpose) {
    this.target = target;
    this.targetId = targetId;
    this.sequenceNumber = sequenceNumber;
    this.purpose = purpose;
  }

  public Target getTarget() {
    return target;
  }

  public int getTargetId() {
    return targetId;
  }

  public long getSequenceNumber() {
    return sequenceNumber;
  }

  public QueryPurpose getPurpose() {
    return purpose;
  }
}
