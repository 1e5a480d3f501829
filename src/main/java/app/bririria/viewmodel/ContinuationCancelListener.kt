/*
 * Completes a suspended String? continuation with null when the Play services task it listens to
 * is cancelled.
 */
package app.bririria.viewmodel

import com.google.android.gms.tasks.OnCanceledListener
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class ContinuationCancelListener(
        val continuation: Continuation<String?>
)  : OnCanceledListener {

    override fun onCanceled() {
        continuation.resume(null)
    }
}
