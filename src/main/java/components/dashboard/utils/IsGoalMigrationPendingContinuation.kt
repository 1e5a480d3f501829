/*
 * Streams a user's goals-migration status. It completes at once when the revamp variant is already
 * active; otherwise it listens to the user's cloud-job node until GoalMigrationListener closes the
 * channel.
 */
package components.dashboard.utils

import app.util.hasGoalsRevampVariant
import components.dashboard.customremoval.MigrationStatus
import com.google.firebase.database.FirebaseDatabase
import com.dorrino.b2b.persistence.FirebaseSingleton
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

internal suspend fun ProducerScope<MigrationStatus>.isGoalMigrationPending(
    userId: String,
    useCase: IsGoalMigrationPendingUseCase,
) {
    if ((FirebaseSingleton.user?.appConfig?.containsKey("firestore_goals_experiment") == true && FirebaseSingleton.user?.appConfig?.get(
            "firestore_goals_experiment",
        ) as Boolean) || hasGoalsRevampVariant()
    ) {
        // Only hasGoalsRevampVariant() ends early; the config flag alone still falls through to
        // the listener.
        if (hasGoalsRevampVariant()) {
            trySend(MigrationStatus.COMPLETED)
            close()
            return
        }
    }
    val reference = FirebaseDatabase.getInstance().getReference("cloudJobs/".plus(userId))
    reference.keepSynced(true)
    val listener = GoalMigrationListener(this, useCase)
    reference.addValueEventListener(listener)
    // Suspends until the channel closes, then detaches the listener.
    awaitClose { reference.removeEventListener(listener) }
}
