package app.activities

import com.dorrino.b2b.components.multiTracker.model.UserTrackFirestoreParentModel
import com.dorrino.b2b.utils.LogHelper
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.firestore.DocumentSnapshot

/** Hands the tracker stats of the read user document to the view model (null when the read failed). */
class EventLogger(private val viewModel: MultiQuaneRioViewModel) : OnCompleteListener<DocumentSnapshot> {
    override fun onComplete(task: Task<DocumentSnapshot>) {
        if (!task.isSuccessful) {
            LogHelper.e(viewModel.logTag, task.exception)
            return
        }
        val model = task.result?.toObject(UserTrackFirestoreParentModel::class.java)
        viewModel.statsLiveData.postValue(model?.multiTrackerStats)
    }
}
