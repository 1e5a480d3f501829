// Stand-in for Cloud Firestore's local LocalStore (firebase-firestore, not served): gives each
// target one id, reused when the same target is allocated again.
package com.google.firebase.firestore.local;

import com.google.firebase.firestore.core.Target;
import java.util.HashMap;
import java.util.Map;

public final class LocalStore {
  private final Map<Target, TargetData> targets = new HashMap<>();
  private int nextTargetId = 2;

  public TargetData allocateTarget(Target target) {
    TargetData data = targets.get(target);
    if (data == null) {
      data = new TargetData(target, nextTargetId);
      nextTargetId += 2;
      targets.put(target, data);
    }
    return data;
  }
}
