/*
 * Resumes a suspended caller with whether a task succeeded and ignores the task's result value. It
 * runs inside logError with the repository tag.
 */
package app.goals.firestore

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.dorrino.b2b.utils.logError
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

/**
 * Generic [OnCompleteListener] that resumes a [CancellableContinuation] with boolean success/failure.
 */
class TaskBooleanListener<TResult>(
    private val continuation: CancellableContinuation<Boolean>,
    private val repository: GoalsRepository
) : OnCompleteListener<TResult> {

    override fun onComplete(task: Task<TResult>) {
        logError(repository.tag) {
            if (task.isSuccessful) {
                // The isActive check skips cancelled or already resumed continuations, since a
                // second resume would throw.
                if (continuation.isActive) continuation.resume(true)
            } else {
                if (continuation.isActive) continuation.resume(false)
            }
        }
    }
}
