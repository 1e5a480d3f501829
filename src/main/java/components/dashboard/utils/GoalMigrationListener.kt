/*
 * Turns goals-migration cloud-job snapshots into MigrationStatus values on a producer channel;
 * isGoalMigrationPending attaches it and detaches it once the channel closes. Missing data reports
 * PENDING and keeps listening, while SUCCESS, FAILURE or a cancelled read each send one final
 * status and close the channel.
 */
package components.dashboard.utils

import components.dashboard.customremoval.MigrationStatus
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.ValueEventListener
import com.dorrino.b2b.components.dashboard.model.FirebaseCloudJobsModel
import com.dorrino.b2b.components.dashboard.model.MigrationCloudJobStatus
import com.dorrino.b2b.persistence.ApplicationPersistence
import com.dorrino.b2b.persistence.FirebaseSingleton
import com.dorrino.b2b.utils.LogHelper
import kotlinx.coroutines.channels.ProducerScope

class GoalMigrationListener(
    private val producer: ProducerScope<MigrationStatus>,
    private val useCase: IsGoalMigrationPendingUseCase,
) : ValueEventListener {
    override fun onDataChange(snapshot: DataSnapshot) {
        if (snapshot.exists()) {
            snapshot.getValue(FirebaseCloudJobsModel::class.java)?.goalsMigration?.let {
                // Any status other than SUCCESS or FAILURE sends nothing, so the channel stays
                // open and waits for the next change.
                if (it.status == MigrationCloudJobStatus.SUCCESS.status) {
                    FirebaseSingleton.user?.appConfig?.put("firestore_goals_experiment", true)
                    FirebaseSingleton.user?.appConfig?.put("goals_revamp_experiment", "variant_a")
                    // Existing goals are cleared before the user is written back, so the pushed
                    // record holds the new flags and an empty goal list.
                    if (FirebaseSingleton.user?.userGoals?.isNotEmpty() == true) {
                        FirebaseSingleton.user?.userGoals?.clear()
                    }
                    FirebaseSingleton.updateUserOnFirebase()
                    ApplicationPersistence.getInstance().setBooleanValue("goal_migration_intro_pending", true)
                    producer.trySend(MigrationStatus.COMPLETED)
                    // Closing ends the caller's awaitClose, which removes this listener from the
                    // reference.
                    producer.close()
                } else if (it.status == MigrationCloudJobStatus.FAILURE.status) {
                    producer.trySend(MigrationStatus.FAILED)
                    producer.close()
                }
            } ?: run {
                producer.trySend(MigrationStatus.PENDING)
            }
        } else {
            producer.trySend(MigrationStatus.PENDING)
        }
    }

    override fun onCancelled(error: DatabaseError) {
        LogHelper.e(useCase.logTag, error.message)
        producer.trySend(MigrationStatus.FAILED)
        producer.close(error.toException())
    }
}
