/*
 * Failure callback that ends a pending goal fetch by resuming its continuation with null, unless
 * it is already cancelled or completed.
 */
package app.goals.firestore

import com.google.android.gms.tasks.OnFailureListener
import com.dorrino.b2b.components.goals.model.FirestoreGoal
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

class ResumeOnFailureListener(
    private val continuation: CancellableContinuation<FirestoreGoal?>
) : OnFailureListener {

    override fun onFailure(it: Exception) {
        if (continuation.isActive) continuation.resume(null)
    }
}
