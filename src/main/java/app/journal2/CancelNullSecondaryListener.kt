/*
 * Resumes a coroutine typed Continuation<Nothing?> with null when the task is cancelled, null
 * being the only value that type allows; kind does not change the result.
 */
package app.journal2

import com.google.android.gms.tasks.OnCanceledListener
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class CancelNullSecondaryListener(
    private val c: Continuation<Nothing?>,
    private val kind: Int,
) : OnCanceledListener {

    override fun onCanceled() {
        when (kind) {
            0 -> c.resume(null)
            else -> c.resume(null)
        }
    }
}
