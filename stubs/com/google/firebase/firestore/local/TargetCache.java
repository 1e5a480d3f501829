// Stand-in for Cloud Firestore's local TargetCache (firebase-firestore, not served): the targets
// known to the local store, by target and by id.
package com.google.firebase.firestore.local;

import android.util.SparseArray;
import com.google.firebase.firestore.core.Target;
import com.google.firebase.firestore.util.Consumer;

public interface TargetCache {
  void addTargetData(TargetData targetData);

  TargetData getTargetData(Target target);

  long getTargetCount();

  int getHighestTargetId();

  void forEachTarget(Consumer<TargetData> consumer);

  int removeTargets(long upperBound, SparseArray<?> activeTargetIds);
}
