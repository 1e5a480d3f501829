/*
 * Failure listener that resumes a waiting continuation with null and drops the exception, so
 * callers see null rather than a thrown error.
 */
package library.viewmodel

import com.google.android.gms.tasks.OnFailureListener
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class ResumeOnFailureListener(private val continuation: Continuation<Any?>): OnFailureListener {
    override fun onFailure(exception: Exception) {
        continuation.resume(null)
    }

}
