// Stand-in for Cloud Firestore's local MemoryTargetCache (firebase-firestore, not served): the
// targets by target, the highest id given out, and removal of targets not used since a sequence
// number.
package com.google.firebase.firestore.local;

import android.util.SparseArray;
import com.google.firebase.firestore.core.Target;
import com.google.firebase.firestore.util.Consumer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class MemoryTargetCache implements TargetCache {
  private final Map<Target, TargetData> targets = new HashMap<>();
  private int highestTargetId;
  private long highestSequenceNumber;

  @Override
  public void addTargetData(TargetData targetData) {
    targets.put(targetData.getTarget(), targetData);
    if (targetData.getTargetId() > highestTargetId) {
      highestTargetId = targetData.getTargetId();
    }
    if (targetData.getSequenceNumber() > highestSequenceNumber) {
      highestSequenceNumber = targetData.getSequenceNumber();
    }
  }

  @Override
  public TargetData getTargetData(Target target) {
    return targets.get(target);
  }

  @Override
  public long getTargetCount() {
    return targets.size();
  }

  @Override
  public int getHighestTargetId() {
    return highestTargetId;
  }

  public long getHighestListenSequenceNumber() {
    return highestSequenceNumber;
  }

  @Override
  public void forEachTarget(Consumer<TargetData> consumer) {
    for (TargetData targetData : new ArrayList<>(targets.values())) {
      consumer.accept(targetData);
    }
  }

  /** Removes the targets last used at or before upperBound that are not active. */
  @Override
  public int removeTargets(long upperBound, SparseArray<?> activeTargetIds) {
    int removed = 0;
    for (Iterator<Map.Entry<Target, TargetData>> it = targets.entrySet().iterator(); it.hasNext(); ) {
      TargetData targetData = it.next().getValue();
      if (targetData.getSequenceNumber() <= upperBound
          && activeTargetIds.get(targetData.getTargetId()) == null) {
        it.remove();
        removed++;
      }
    }
    return removed;
  }
}
