/*
 * Turns completion of a Void task into a Boolean result for a suspended caller. onComplete builds
 * an action that resumes with whether the task succeeded. The action runs through logError with
 * the repository's TAG.
 */
package app.goals.firestore

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.dorrino.b2b.utils.logError
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

/**
 * OnCompleteListener that resumes with true/false based on Task success.
 */
class ResumeBooleanTaskListener(
    private val continuation: CancellableContinuation<Boolean>,
    private val repository: GoalsRepository
) : OnCompleteListener<Void> {
    class ResumeBooleanResultAction(
        val task: Task<Void>,
        private val continuation: CancellableContinuation<Boolean>,
    ) : () -> Unit {
        override fun invoke() {
            // The isActive checks skip resuming a continuation that was cancelled or has already
            // completed.
            if (task.isSuccessful) {
                if(continuation.isActive) continuation.resume(true)
            } else {
                if(continuation.isActive) continuation.resume(false)
            }
        }

    }

    override fun onComplete(it: Task<Void>) {
        logError(repository.TAG) { ResumeBooleanResultAction(it, continuation).invoke() }
    }
}
