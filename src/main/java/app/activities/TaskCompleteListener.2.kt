package app.activities

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class TaskCompleteListener<TResult>(private val continuation: Continuation<Boolean>) : OnCompleteListener<TResult> {
    override fun onComplete(task: Task<TResult>) {
        // Failure resumes with false rather than throwing, so callers branch on the Boolean.
        continuation.resume(task.isSuccessful)
    }
}
