/*
 * Queues a goals migration for a user over HTTP, then watches that user's cloudJobs node in the
 * Realtime Database and resumes the caller's continuation with the outcome. The result is false if
 * the request fails, if attaching the listener throws, or if the listener is cancelled. The result
 * is true only after a "success" status arrives and the local user has been switched to the goals
 * experiment. Every resume is guarded by isActive, so a cancelled or already resumed continuation
 * is left alone.
 */
package components.dashboard.utils

import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import com.dorrino.b2b.components.dashboard.model.FirebaseCloudJobsModel
import com.dorrino.b2b.persistence.ApplicationPersistence
import com.dorrino.b2b.persistence.FirebaseSingleton
import com.dorrino.b2b.utils.LogHelper
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

internal suspend fun goalExperimentMigrationCoroutine(
	useCase: GoalExperimentMigrationUseCase,
	userId: String,
	continuation: CancellableContinuation<Boolean>,
) {
	val reqUrl = "https://cloud-functions.example/queueGoalsMigration"
	// Awaited before any database work; a false result ends the flow at once.
	val success = useCase.firebaseIdRequest.postFirebaseId(userId, reqUrl)
	if (!success) {
		if (continuation.isActive) continuation.resume(false)
		return
	}

	val dbRef = FirebaseDatabase.getInstance().getReference("cloudJobs/$userId")
	// Keeps the job node cached locally while the listener waits for a status.
	dbRef.keepSynced(true)

	// Use a holder so the inner class can reference the listener before it's assigned
	var listener: ValueEventListener? = null

	try {
		// The lambda reads the var listener when called, so the job listener can fetch and remove
		// itself once the assignment below has run.
		val jobListener = GoalMigrationJobListener(dbRef, { listener }, useCase.logTag, continuation)
		listener = jobListener
		dbRef.addValueEventListener(jobListener)
	} catch (e: Exception) {
		LogHelper.e(useCase.logTag, e)
		// Non-null only if the failure came after the assignment, i.e. from addValueEventListener.
		listener?.let { dbRef.removeEventListener(it) }
		if (continuation.isActive) continuation.resume(false)
	}
}

// Listens for the goals migration cloud job; on success updates the user's app config and
// resumes with true, on cancellation resumes with false
private class GoalMigrationJobListener(
	private val dbRef: DatabaseReference,
	private val getListener: () -> ValueEventListener?,
	private val logTag: String,
	private val continuation: CancellableContinuation<Boolean>,
) : ValueEventListener {

	/**
	 * Snapshots with no data, or with any status other than "success", are ignored. The listener
	 * stays attached and the continuation stays pending.
	 */
	override fun onDataChange(snapshot: DataSnapshot) {
		if (snapshot.exists()) {
			val firebaseCloudJobsModel = snapshot.getValue(FirebaseCloudJobsModel::class.java)
			if (firebaseCloudJobsModel?.goalsMigration?.status == "success") {
				// Detached first, so later changes to the node do not repeat the config writes and
				// goal clearing.
				getListener()?.let { dbRef.removeEventListener(it) }

				// Switch the user to the goals experiment locally
				FirebaseSingleton.user?.appConfig?.put("firestore_goals_experiment", true)
				FirebaseSingleton.user?.appConfig?.put("goals_revamp_experiment", "variant_a")

				// Clear the locally stored goals
				if (FirebaseSingleton.user?.userGoals?.isNotEmpty() == true) {
					FirebaseSingleton.user?.userGoals?.clear()
				}

				FirebaseSingleton.updateUserOnFirebase()

				// Written before the continuation is resumed, so the flag is already stored when
				// the caller continues.
				ApplicationPersistence.getInstance().setBooleanValue("goal_migration_intro_pending", true)
				if (continuation.isActive) continuation.resume(true)
			}
		}
	}

	/**
	 * A failed or denied read ends the wait with false, after the listener is detached.
	 */
	override fun onCancelled(databaseError: DatabaseError) {
		LogHelper.e(logTag, databaseError.message)
		getListener()?.let { dbRef.removeEventListener(it) }
		if (continuation.isActive) continuation.resume(false)
	}
}
