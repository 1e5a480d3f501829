/*
 * Resumes the mood-tracker migration coroutine from cloud-job snapshots: it resumes with true once
 * the migration job reports "success", and with false if the read is cancelled. On success it
 * detaches itself through the shared reference cell, sets the tracker revamp flags in the user's
 * config and writes the user back.
 */
package components.dashboard.utils

import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.ValueEventListener
import com.dorrino.b2b.components.dashboard.model.FirebaseCloudJobsModel
import com.dorrino.b2b.persistence.ApplicationPersistence
import com.dorrino.b2b.persistence.FirebaseSingleton
import com.dorrino.b2b.utils.LogHelper
import kotlin.coroutines.resume
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CancellableContinuation

class MoodTrackerExperimentMigrationListener(
    private val listenerRef: Ref.ObjectRef<ValueEventListener?>,
    private val continuation: CancellableContinuation<Boolean>,
    private val reference: DatabaseReference,
    private val dependencies: MoodTrackerExperimentMigrationUseCase,
) : ValueEventListener {
    override fun onDataChange(snapshot: DataSnapshot) {
        if (snapshot.exists()) {
            snapshot.getValue(FirebaseCloudJobsModel::class.java)?.moodTrackerMigration?.let {
                // Any other status, or a missing entry, is ignored and the listener stays
                // attached, so the coroutine keeps waiting.
                if (it.status == "success") {
                    listenerRef.element?.let { listener -> reference.removeEventListener(listener) }
                    // This is read before the flag is set, so a user already on variant_a counts
                    // as migrated and does not get the popup flag.
                    val isMigratedUser = FirebaseSingleton.user?.appConfig?.get("tracker_revamp_experiment") as? String == "variant_a"
                    FirebaseSingleton.user?.appConfig?.put("tracker_revamp_experiment", "variant_a")
                    FirebaseSingleton.user?.appConfig?.put("tracker_data_sanity", true)
                    FirebaseSingleton.updateUserOnFirebase()
                    if (!isMigratedUser) {
                        ApplicationPersistence.getInstance().setBooleanValue("tracker_migration_popup", true)
                    }
                    // The isActive check stops a cancelled or already resumed continuation from
                    // being resumed again.
                    if (continuation.isActive) {
                        continuation.resume(true)
                    }
                }
            }
        }
    }

    override fun onCancelled(error: DatabaseError) {
        LogHelper.e(dependencies.logTag, error.message)
        if (continuation.isActive) {
            continuation.resume(false)
        }
    }
}
