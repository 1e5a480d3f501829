/*
 * Resumes a pending journal update with false when its Firestore task is canceled.
 */
package app.journal2

import com.google.android.gms.tasks.OnCanceledListener
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class JournalUpdateCancelListener(private val continuation: Continuation<Boolean>) :
    OnCanceledListener {
    override fun onCanceled() {
        continuation.resume(false)
    }
}
