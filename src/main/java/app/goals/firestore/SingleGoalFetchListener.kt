/*
 * Completion callback for a query expected to match exactly one goal. It resumes the cancellable
 * coroutine with that document as FirestoreGoal, or with null when the task fails, the result
 * count is not one, or mapping throws. All work runs inside logError under the repository's tag.
 */
package app.goals.firestore

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.firestore.QuerySnapshot
import com.dorrino.b2b.components.goals.model.FirestoreGoal
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.utils.logError
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

class SingleGoalFetchListener(
    private val continuation: CancellableContinuation<FirestoreGoal?>,
    private val repository: GoalsRepository
) : OnCompleteListener<QuerySnapshot> {

    override fun onComplete(it: Task<QuerySnapshot>) {
        logError(repository.tag) {
            if (it.isSuccessful) {
                // Zero matches and several matches are both treated as no goal, so two documents
                // yield null rather than the first one.
                if (it.result.documents.size == 1) {
                    var gData: FirestoreGoal? = null
                    try {
                        gData = it.result.documents[0].toObject(FirestoreGoal::class.java)
                    } catch (e: Exception) {
                        LogHelper.e(repository.tag, e)
                    }
                    if (continuation.isActive) continuation.resume(gData)
                } else {
                    if (continuation.isActive) continuation.resume(null)
                }
            } else {
                if (continuation.isActive) continuation.resume(null)
            }
        }
    }
}
