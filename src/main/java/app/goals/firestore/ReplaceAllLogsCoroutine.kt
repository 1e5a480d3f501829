/*
 * Writes every log string into the selected goal's log subcollection for the signed-in user in one
 * batch, then posts whether the commit succeeded to resetState.
 */
package app.goals.firestore

import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

internal suspend fun FirestoreGoalsViewModel.ReplaceAllLogsCoroutine(logs: List<String>, selectedGoalId: String) {
    val batch = FirebaseFirestore.getInstance().batch()
    var index = 0
    for (log in logs) {
        // Documents are named by position padded to nine digits: 000000000, 000000001 and so on.
        // currentUser!! throws when no user is signed in.
        val docRef = FirebaseFirestore.getInstance().collection("user_tracked_data").document(
            FirebaseAuth.getInstance().currentUser!!.uid)
            .collection("user_goals_data").document(selectedGoalId)
            .collection("user_goals_logs_data")
            .document(String.format("%09d", index++))
        val device4 = hashMapOf(
            Pair("value", log)
        )
        // Merge keeps any other fields of an existing log document and overwrites only value.
        batch.set(docRef, device4, com.google.firebase.firestore.SetOptions.merge())
    }
    // With an empty list the loop adds nothing, but the batch is still committed.
    val res = suspendCoroutine<Boolean> { continuation ->
        batch.commit().addOnCompleteListener { task ->
            val isSuccessful = task.isSuccessful
            continuation.resume(isSuccessful)
        }
    }
    resetState.postValue(res)
}
