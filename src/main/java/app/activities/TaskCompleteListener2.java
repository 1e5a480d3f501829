/*
 * Task completion callback whose behaviour is chosen by the type given at construction. It either
 * pushes the tracker stats from a fetched document into a view model's live data, or cancels a
 * scheduled future.
 */
package app.activities;

import androidx.lifecycle.MutableLiveData;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.dorrino.b2b.components.multiTracker.model.UserTrackFirestoreParentModel;

import java.util.concurrent.ScheduledFuture;

import com.google.firebase.firestore.DocumentSnapshot;

public final class TaskCompleteListener2 implements OnCompleteListener {
  public final int type;

  public final Object target;

  public TaskCompleteListener2(Object target, int type) {
    this.type = type;
    this.target = target;
  }

  @Override
  public final void onComplete(Task task) {
    // Type 0 expects a MultiQuaneRioViewModel target and ignores failed tasks. Any other type
    // expects a ScheduledFuture and cancels it without interrupting.
    switch (type) {
      case 0:
        if (task.isSuccessful()) {
          MutableLiveData statsData = ((MultiQuaneRioViewModel) target).getStatsLiveData();
          UserTrackFirestoreParentModel model = ((DocumentSnapshot) task.getResult())
              .toObject(UserTrackFirestoreParentModel.class);
          // postValue is used rather than setValue, so this may run on a background thread. A
          // document that doesn't map to the model posts null to observers.
          statsData.postValue(model != null ? model.getMultiTrackerStats() : null);
        }
        return;
      default:
        ((ScheduledFuture) target).cancel(false);
        return;
    }
  }
}
