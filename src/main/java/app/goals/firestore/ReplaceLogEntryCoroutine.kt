/*
 * Replaces log entry 000000000, the id the first entry gets in the batch write, and posts the
 * repository result to refreshState. Without a signed-in user it returns silently.
 */
package app.goals.firestore

import com.google.firebase.auth.FirebaseAuth
import java.util.HashMap

internal suspend fun FirestoreGoalsViewModel.ReplaceLogEntryCoroutine(
    selectedGoalId: String,
    logData: HashMap<String, String>
) {
    val userId = FirebaseAuth.getInstance().currentUser?.uid ?: return
    val logId = String.format("%09d", 0)
    val res = goalsRepository.replaceLogEntry(selectedGoalId, logData, userId, logId)
    refreshState.postValue(res)
}
