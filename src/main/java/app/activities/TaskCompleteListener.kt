package app.activities

import com.google.firebase.firestore.QueryDocumentSnapshot as w_2
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.dorrino.b2b.components.multiTracker.model.MultiTrackerModel

class TaskCompleteListener<T>(private val viewModel: MultiQuaneRioViewModel) : OnCompleteListener<T> {
    override fun onComplete(task: Task<T>) {
        // On failure nothing is published, so observers keep their previous list.
        if (task.isSuccessful) {
            val list = ArrayList<MultiTrackerModel>()
            // The query result is iterated as its document snapshots
            val documents = task.result as Iterable<w_2>
            documents.map {
                // Snapshots that map to null are skipped rather than added.
                val trackerList = it.toObject(MultiTrackerModel::class.java)
                trackerList?.let { it1 -> list.add(it1) }
            }
            viewModel.trackerListLiveData.i(list)
        }
    }
}
