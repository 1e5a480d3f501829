/*
 * Resumes a suspended Boolean caller with the success flag of a finished Void task. The resume
 * happens inside an action class that is run through logError under the repository's TAG.
 */
package app.goals.firestore

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.dorrino.b2b.utils.logError
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

/*
    * OnCompleteListener that resumes with boolean based on task success.
 */
class ResumeBooleanTaskListenerAlt(
    private val continuation: CancellableContinuation<Boolean>,
    private val repository: GoalsRepository
) : OnCompleteListener<Void> {
    class ResumeBooleanResultActionAlt(
        val task: Task<Void>,
        private val continuation: CancellableContinuation<Boolean>,
    ) : () -> Unit {
        override fun invoke() {
            if (task.isSuccessful) {
                // Success resumes with true and failure with false, but only while the
                // continuation is still active.
                if(continuation.isActive) continuation.resume(true)
            } else {
                if(continuation.isActive) continuation.resume(false)
            }
        }

    }

    override fun onComplete(it: Task<Void>) {
        logError(repository.TAG) { ResumeBooleanResultActionAlt(it, continuation).invoke() }
    }
}
