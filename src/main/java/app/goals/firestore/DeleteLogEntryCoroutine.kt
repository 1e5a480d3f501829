/*
 * Deletes the log document with id zero under the given goal for the signed-in user. It suspends
 * until Firestore reports completion, then posts whether the delete succeeded to loadingState.
 */
package app.goals.firestore

import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

suspend fun FirestoreGoalsViewModel.deleteLogEntryCoroutine(goalId: String) {
    FirebaseAuth.getInstance().currentUser?.uid?.let { userId ->
        val deleted = suspendCoroutine<Boolean> { continuation ->
            FirebaseFirestore.getInstance().collection("user_tracked_data").document(userId)
                .collection("user_goals_data")
                .document(goalId)
                .collection("user_goals_logs_data")
                .document(String.format("%09d", 0))
                .delete()
                .addOnCompleteListener { continuation.resume(it.isSuccessful) }
        }
        // A failed delete posts false, and nothing is posted when no user is signed in.
        loadingState.value = deleted
    }
}
