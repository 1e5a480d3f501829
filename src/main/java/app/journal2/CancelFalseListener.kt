/*
 * Resumes the waiting coroutine with false when the Play Services task it listens to is cancelled.
 */
package app.journal2

import com.google.android.gms.tasks.OnCanceledListener
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class CancelFalseListener(private val c: Continuation<Boolean>) : OnCanceledListener {
    override fun onCanceled() {
        c.resume(false)
    }
}
