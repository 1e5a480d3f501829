/*
 * Completion callback that resumes a cancellable coroutine with the first document of a goal query
 * mapped to FirestoreGoal. It resumes with null on failure or when there are no results, and the
 * whole body runs inside logError with the repository's tag.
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

class GoalFetchListener(
    private val continuation: CancellableContinuation<FirestoreGoal?>,
    private val repository: GoalsRepository
) : OnCompleteListener<QuerySnapshot> {
    override fun onComplete(it: Task<QuerySnapshot>) {
        logError(repository.tag) {
            if (it.isSuccessful) {
                var goal: FirestoreGoal? = null
                try {
                    val data = it.result?.firstOrNull()
                    data?.let {
                        goal = data.toObject(FirestoreGoal::class.java)
                    }
                } catch (e: Exception) {
                    LogHelper.e(repository.tag, e)
                }
                // This skips resuming once the continuation is cancelled or already completed.
                if (continuation.isActive) continuation.resume(goal)
            } else {
                if (continuation.isActive) continuation.resume(null)
            }
        }
    }
}
