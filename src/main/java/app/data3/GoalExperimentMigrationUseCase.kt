/*
 * Turns one Firebase realtime database read into a suspending call. A single-value listener on the
 * reference of DatabaseSource(6) resumes the coroutine with the snapshot, or with the error's
 * exception.
 */
package app.data3

import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.ValueEventListener
import kotlinx.coroutines.suspendCancellableCoroutine
import remote.DatabaseSource
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class GoalExperimentMigrationUseCase {

    /** The splash animations as the realtime database holds them now, read once. */
    suspend fun getLottieAnimationsData(): DataSnapshot = suspendCancellableCoroutine { cont ->
        DatabaseSource(6).reference.addListenerForSingleValueEvent(object : ValueEventListener {
            override fun onDataChange(snapshot: DataSnapshot) {
                // The isActive check stops a callback that arrives after the caller was cancelled
                // from resuming an already finished continuation.
                if (cont.isActive) cont.resume(snapshot)
            }

            override fun onCancelled(error: DatabaseError) {
                if (cont.isActive) cont.resumeWithException(error.toException())
            }
        })
    }
}
