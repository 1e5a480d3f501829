/*
 * Streams whether a user's mood-tracker migration is still pending, and skips the database
 * entirely when the config already holds both migration flags.
 */
package components.dashboard.utils

import com.google.firebase.database.FirebaseDatabase
import com.dorrino.b2b.persistence.FirebaseSingleton
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

internal suspend fun ProducerScope<Boolean>.isMoodTrackerMigrationPending(
    userId: String,
    useCase: IsMoodTrackerMigrationPendingUseCase,
) {
    val mtMigration = FirebaseSingleton.user?.appConfig?.let {
        // Both variant_a and a true sanity flag are required; a null config leaves mtMigration
        // null, so the listener is attached.
        it["tracker_revamp_experiment"] as? String == "variant_a" && it["tracker_data_sanity"] as? Boolean == true
    }
    if (mtMigration == true) {
        trySend(false)
        close()
        return
    }
    val reference = FirebaseDatabase.getInstance().getReference("cloudJobs/".plus(userId))
    reference.keepSynced(true)
    val listener = MoodTrackerMigrationListener(this, useCase)
    reference.addValueEventListener(listener)
    awaitClose { reference.removeEventListener(listener) }
}
