/*
 * Adapts a task to an untyped continuation, and kind chooses how the result is read. With 0 it
 * resumes with whether the fetched document exists. With any other value it resumes with the
 * query's document count.
 */
package app.goals.firestore

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.QuerySnapshot
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/**
 * [OnCompleteListener] for feedback queries.
 *
 * @param kind 0 → DocumentSnapshot task (whether the document exists)
 *             otherwise → QuerySnapshot task (get document count)
 */
class FeedbackTaskListener(
    private val continuation: Continuation<Any?>,
    private val kind: Int
) : OnCompleteListener<Any?> {

    override fun onComplete(task: Task<Any?>) {
        when (kind) {
            0 -> if (task.isSuccessful) {
                // Kind 0 requires the task to yield a DocumentSnapshot, or this cast throws.
                val doc = task.result as DocumentSnapshot
                continuation.resume(doc.exists())
            } else {
                // A failure reads as false, the same as a missing document.
                continuation.resume(false)
            }
            else -> if (task.isSuccessful) {
                val snapshot = task.result as QuerySnapshot?
                continuation.resume(snapshot?.size() ?: 0)
            } else {
                // Null marks a failure, so callers can tell it apart from a query that matched
                // zero documents.
                continuation.resume(null)
            }
        }
    }
}
