/*
 * Posts the user id to a remote endpoint through firebaseIdRequest, then suspends until the user's
 * cloud-job node reports that the mood-tracker migration succeeded. The result is true on success,
 * and false if the post fails or the database read is cancelled.
 */
package components.dashboard.utils

import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import kotlin.coroutines.resume
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.suspendCancellableCoroutine

internal suspend fun MoodTrackerExperimentMigrationUseCase.moodTrackerExperimentMigration(userId: String): Boolean {
    val firebaseIdPosted = this.firebaseIdRequest.postFirebaseId(
        userId,
        "https://functions.example/queueMoodTrackerMigration",
    )

    return suspendCancellableCoroutine {
        // When the post fails, no listener is attached and the coroutine resumes with false
        // immediately.
        if (firebaseIdPosted) {
            val reference = FirebaseDatabase.getInstance().getReference("cloudJobs/".plus(userId))
            reference.keepSynced(true)
            // Lets the listener detach itself once the migration has succeeded
            val moodTrackerEventListener = Ref.ObjectRef<ValueEventListener?>()
            val listener = MoodTrackerExperimentMigrationListener(
                moodTrackerEventListener,
                it,
                reference,
                this@moodTrackerExperimentMigration,
            )
            moodTrackerEventListener.element = listener
            reference.addValueEventListener(listener)
        } else if (it.isActive) {
            it.resume(false)
        }
    }
}
