/*
 * Resumes a waiting coroutine when a task fails, with null for types 0 and 1 and false for any
 * other type.
 */
package library.viewmodel

import com.google.android.gms.tasks.OnFailureListener
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class TaskFailureListener(private val cont: Any, private val type: Int) : OnFailureListener {
    override fun onFailure(e: Exception) {
        when (type) {
            1 -> {
                (cont as Continuation<Any?>).resume(null)
            }
            0 -> {
                (cont as Continuation<Any?>).resume(null)
            }
            else -> {
                (cont as CancellableContinuation<Boolean>).takeIf { it.isActive }?.resume(false)
            }
        }
    }
}
