/*
 * Emits whether the mood-tracker migration is still pending. It sends true for every snapshot that
 * does not show a successful job, and false once one does. On success it updates the user's
 * tracker flags, writes the user back and closes the channel, which makes
 * isMoodTrackerMigrationPending detach the listener.
 */
package components.dashboard.utils

import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.ValueEventListener
import com.dorrino.b2b.components.dashboard.model.FirebaseCloudJobsModel
import com.dorrino.b2b.persistence.ApplicationPersistence
import com.dorrino.b2b.persistence.FirebaseSingleton
import com.dorrino.b2b.utils.LogHelper
import kotlinx.coroutines.channels.ProducerScope

class MoodTrackerMigrationListener(
    private val producer: ProducerScope<Boolean>,
    private val useCase: IsMoodTrackerMigrationPendingUseCase,
) : ValueEventListener {
    override fun onDataChange(snapshot: DataSnapshot) {
        if (snapshot.exists()) {
            snapshot.getValue(FirebaseCloudJobsModel::class.java)?.moodTrackerMigration?.let {
                if (it.status == "success") {
                    // Captured before the overwrite, so users already on variant_a skip the
                    // migration popup flag.
                    val isMigratedUser = FirebaseSingleton.user?.appConfig?.get("tracker_revamp_experiment") as? String == "variant_a"
                    FirebaseSingleton.user?.appConfig?.put("tracker_revamp_experiment", "variant_a")
                    FirebaseSingleton.user?.appConfig?.put("tracker_data_sanity", true)
                    FirebaseSingleton.updateUserOnFirebase()
                    if (!isMigratedUser) {
                        ApplicationPersistence.getInstance().setBooleanValue("tracker_migration_popup", true)
                    }
                    producer.trySend(false)
                    producer.close()
                    return
                }
            }
        }
        // Reached for a missing node, a missing entry or any non-success status; the channel stays
        // open.
        producer.trySend(true)
    }

    override fun onCancelled(error: DatabaseError) {
        LogHelper.e(useCase.logTag, error.message)
        producer.trySend(false)
        producer.close(error.toException())
    }
}
