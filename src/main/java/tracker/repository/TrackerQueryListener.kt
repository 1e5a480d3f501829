/*
 * Resumes a coroutine with the first document of a completed query, in a form chosen by
 * resultMode, or with null when the task failed or returned no documents.
 */
package tracker.repository

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.firestore.QuerySnapshot
import com.dorrino.b2b.components.multiTracker.model.MultiTrackerModel
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class TrackerQueryListener(
    private val continuation: Continuation<Any?>,
    private val resultMode: Int
) : OnCompleteListener<QuerySnapshot> {
    /*
     * resultMode = 0 -> first document as MultiTrackerModel
     * any other resultMode -> first document snapshot
     * */
    override fun onComplete(task: Task<QuerySnapshot>) {
        // Mode 0 maps to MultiTrackerModel, so a document that can't be mapped also gives null;
        // the continuation is typed Any?, and getFirstMultiTrackerEntry casts its own continuation
        // to fit.
        when (resultMode) {
            0 -> {
                if (task.isSuccessful) {
                    val model = task.result.documents.firstOrNull()?.toObject(MultiTrackerModel::class.java)
                    continuation.resume(model)
                } else {
                    continuation.resume(null)
                }
            }
            else -> {
                if (task.isSuccessful) {
                    val document = task.result?.firstOrNull()
                    continuation.resume(document)
                } else {
                    continuation.resume(null)
                }
            }
        }
    }
}
