/*
 * Resumes a waiting coroutine with null when a Play services task fails, so failure surfaces as a
 * null result.
 */
package library.viewmodel

import com.google.android.gms.tasks.OnFailureListener
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

class ContinuationFailureListener(private val cancellableContinuation: CancellableContinuation<Any?>) : OnFailureListener {
    override fun onFailure(it: Exception) {
        cancellableContinuation.resume(null)
    }
}
