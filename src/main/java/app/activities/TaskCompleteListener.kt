package app.activities

import com.google.firebase.firestore.QueryDocumentSnapshot
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.dorrino.b2b.components.multiTracker.model.MultiTrackerModel
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

// The copy in TaskCompleteListener.2.kt (resumes a continuation with the task's success) is built
// here as the second constructor.
class TaskCompleteListener<T> private constructor(private val viewModel: MultiQuaneRioViewModel?, private val continuation: Continuation<Boolean>?) : OnCompleteListener<T> {
    constructor(viewModel: MultiQuaneRioViewModel) : this(viewModel, null)
    constructor(continuation: Continuation<Boolean>) : this(null, continuation)

    override fun onComplete(task: Task<T>) {
        continuation?.let { it.resume(task.isSuccessful); return }
        val viewModel = viewModel ?: return
        // On failure nothing is published, so observers keep their previous list.
        if (task.isSuccessful) {
            val list = ArrayList<MultiTrackerModel>()
            // The query result is iterated as its document snapshots
            val documents = task.result as Iterable<QueryDocumentSnapshot>
            documents.map {
                // Snapshots that map to null are skipped rather than added.
                val trackerList = it.toObject(MultiTrackerModel::class.java)
                trackerList?.let { it1 -> list.add(it1) }
            }
            viewModel.trackerListLiveData.setValue(list)
        }
    }
}
