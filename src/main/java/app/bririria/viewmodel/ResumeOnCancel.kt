/*
 * Resumes a suspended coroutine with null when the Play Services task it listens to is canceled.
 */
package app.bririria.viewmodel

import com.google.android.gms.tasks.OnCanceledListener
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class ResumeOnCancel(private val continuation: Continuation<Any?>) : OnCanceledListener {

    override fun onCanceled() {
        continuation.resume(null)
    }
}
