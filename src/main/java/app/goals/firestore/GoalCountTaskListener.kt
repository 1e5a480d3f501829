package app.goals.firestore

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.firestore.QuerySnapshot
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/**
 * [OnCompleteListener] used to bridge Firestore task results to a [Continuation].
 *
 * @param kind 0 → Boolean result (task success)
 *             otherwise → Int? result (number of documents in the query result)
 */
class GoalCountTaskListener(
    private val continuation: Continuation<Any?>,
    private val kind: Int
) : OnCompleteListener<Any?> {

    override fun onComplete(task: Task<Any?>) {
        when (kind) {
            // Kind 0 reports only whether the task succeeded.
            0 -> continuation.resume(task.isSuccessful)
            else -> if (task.isSuccessful) {
                // A null result on success counts as 0 documents, while failure resumes with null,
                // so callers can tell an empty result from an error.
                val snapshot = task.result as QuerySnapshot?
                continuation.resume(snapshot?.size() ?: 0)
            } else {
                continuation.resume(null)
            }
        }
    }
}
