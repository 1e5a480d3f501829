/*
 * Deletes every document returned by a query in one write batch and gives a suspended caller the
 * batch outcome as a Boolean. If the query fails, it resumes false without writing anything.
 */
package app.goals.firestore

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.QuerySnapshot
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

/**
 * [OnCompleteListener] for deleting multiple Firestore documents.
 * Resumes the [continuation] with Boolean after batch-deleting all documents in the task result.
 */
class DeleteGoalsTaskListener(
    private val continuation: CancellableContinuation<Boolean>
) : OnCompleteListener<QuerySnapshot> {

    override fun onComplete(task: Task<QuerySnapshot>) {
        if (task.isSuccessful) {
            val db = FirebaseFirestore.getInstance()
            val batch = db.batch()
            // An empty result leaves the batch empty, but the batch is still committed.
            for (document: DocumentSnapshot in task.result) {
                batch.delete(document.reference)
            }
            // The caller stays suspended until the commit completes, then receives the commit's
            // success flag.
            batch.commit().addOnCompleteListener { result ->
                continuation.resume(result.isSuccessful)
            }
        } else {
            if (continuation.isActive) continuation.resume(false)
        }
    }
}
