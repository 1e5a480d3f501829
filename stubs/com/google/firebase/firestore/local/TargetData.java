// Stand-in for Cloud Firestore's local TargetData (firebase-firestore, not served): a target and
// the id the local store gave it.
package com.google.firebase.firestore.local;

import com.google.firebase.firestore.core.Target;

public final class TargetData {
  private final Target target;
  private final int targetId;

  public TargetData(Target target, int targetId) {
    this.target = target;
    this.targetId = targetId;
  }

  public Target getTarget() {
    return target;
  }

  public int getTargetId() {
    return targetId;
  }
}
