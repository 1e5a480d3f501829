/*
 * Reacts to Firestore document snapshots by caching the snapshot's tracker stats in the shared
 * TrackerStatsStore. While the store's state is PENDING, it then decides whether to move that
 * state to COMPLETED. The stats are stored before the state check, so the check always reads the
 * stats from this same event.
 */
package app.activities;

import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.EventListener;

import com.google.firebase.firestore.FirebaseFirestoreException;
import com.dorrino.b2b.components.multiTracker.model.MultiTrackerFirestoreStatsModel;
import com.dorrino.b2b.components.multiTracker.model.UserTrackFirestoreParentModel;
import com.dorrino.b2b.model.User;
import com.dorrino.b2b.persistence.FirebaseSingleton;

import java.util.Collection;

public final class StatsSnapshotListener implements EventListener {
  @Override
  public final void onEvent(Object value, FirebaseFirestoreException error) {
    DocumentSnapshot snapshot = (DocumentSnapshot) value;
    Collection moodList = null;
    UserTrackFirestoreParentModel model;
    MultiTrackerFirestoreStatsModel multiTrackerStats;
    // A null snapshot, or one that doesn't map to the model, stores null stats. Null stats then
    // count as -1 tracked days below and can never complete the state.
    if (snapshot != null && (model = snapshot.toObject(UserTrackFirestoreParentModel.class)) != null) {
      multiTrackerStats = model.getMultiTrackerStats();
    } else {
      multiTrackerStats = null;
    }
    TrackerStatsStore.stats = multiTrackerStats;
    TrackerState state = TrackerStatsStore.state;
    // Starts as PENDING so that, when the conditions below fail, the state is written back
    // unchanged. A state other than PENDING is never touched.
    TrackerState nextState = TrackerState.PENDING;
    if (state == nextState) {
      MultiTrackerFirestoreStatsModel stats = TrackerStatsStore.stats;
      if ((stats != null ? stats.getDayTrackedCount() : -1) > 0) {
        // A missing user leaves moodList null, which counts as having no entries, so the state
        // still completes.
        User user = FirebaseSingleton.INSTANCE.getUser();
        if (user != null) {
          moodList = user.getUserMoodListV3();
        }
        // Completes only while the user has no mood entries.
        if (moodList == null || moodList.isEmpty()) {
          nextState = TrackerState.COMPLETED;
        }
      }
      TrackerStatsStore.state = nextState;
    }
  }
}
