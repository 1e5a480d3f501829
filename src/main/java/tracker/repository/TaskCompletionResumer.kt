/*
 * Resumes a cancellable coroutine with whether a Firestore task succeeded, running the check
 * inside logError with the repository's logTag.
 */
package tracker.repository

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.dorrino.b2b.utils.logError
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

class TaskCompletionResumer<TResult>(
    private val repository: TrackerRevampRepository,
    private val continuation: CancellableContinuation<Boolean>,

) : OnCompleteListener<TResult> {

    override fun onComplete(task: Task<TResult>) {
        logError(this@TaskCompletionResumer.repository.logTag) {
            if (task.isSuccessful) {
                // Checking isActive keeps a cancelled or already resumed continuation from being
                // resumed again.
                if (continuation.isActive) continuation.resume(true)
            } else {
                if (continuation.isActive) continuation.resume(false)
            }
        }
    }
}
