/*
 * Resumes the waiting coroutine with null when the watched Play Services task is cancelled; every
 * value of kind gives the same null result.
 */
package app.journal2

import com.google.android.gms.tasks.OnCanceledListener
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class CancelNullListener(
    private val c: Continuation<Any?>,
    private val kind: Int,
) : OnCanceledListener {

    override fun onCanceled() {
        when (kind) {
            0 -> c.resume(null)
            else -> c.resume(null)
        }
    }
}
