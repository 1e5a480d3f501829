/*
 * Bridges a finished Firestore task back to a suspended caller: on success the result is cast to
 * QuerySnapshot and its documents are mapped to GoalDateObj; on failure the continuation gets
 * null.
 */
package app.goals.firestore

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.firestore.QuerySnapshot
import com.dorrino.b2b.components.goals.model.GoalDateObj
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/**
 * OnCompleteListener that resumes with parsed goal dates.
 */
class EarliestDateTaskListener<TResult>(
    private val continuation: Continuation<ArrayList<GoalDateObj>?>
) : OnCompleteListener<TResult> {
    override fun onComplete(task: Task<TResult>) {
        if (task.isSuccessful) {
            // Documents that toObject maps to null are dropped. A null result resumes with null,
            // not with an empty list.
            continuation.resume(task.result?.let { task.result as QuerySnapshot }?.documents?.mapNotNull { doc ->
                doc.toObject(GoalDateObj::class.java)
            }?.let { ArrayList(it) })
        } else {
            continuation.resume(null)
        }
    }
}
