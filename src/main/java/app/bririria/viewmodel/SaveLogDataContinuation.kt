/*
 * Saves a log map for the current goal under the next sequential document id, then signals that
 * saving is done. It reads the signed-in user's goal log collection, takes the last document
 * returned, and numbers the new log one above that id, zero-padded to nine digits. Nothing happens
 * when there is no goal id or no signed-in user.
 */
package app.bririria.viewmodel

import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.QueryDocumentSnapshot
import com.dorrino.b2b.utils.SingleUseEvent
import java.util.HashMap
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

internal suspend fun ActivityViewModel.saveLogDataContinuation(map: HashMap<String, Any>) {
    val goalId = goalInformation()?.goalId
    val currentUserId = FirebaseAuth.getInstance().currentUser?.uid
    if (goalId != null && currentUserId != null) {
        val goalsRepository = goalsRepository.value
        // A failed read resumes with null, so it is handled like an empty collection and numbering
        // restarts at zero.
        val countinTodo: QueryDocumentSnapshot? = suspendCoroutine {
            FirebaseFirestore.getInstance().collection("user_tracked_data").document(currentUserId)
                .collection("user_goals_data").document(goalId).collection("user_goals_logs_data")
                .get().addOnCompleteListener { p0 ->
                    it.resume(if (p0.isSuccessful) p0.result?.lastOrNull() else null)
                }
        }
        val id = countinTodo?.id
        val ret: Int
        if (id == null) {
            ret = 0
            val newId = String.format("%09d", 0)
            goalsRepository.saveLog(goalId, map, currentUserId, newId)
        } else {
            // For example, id 000000041 parses to 41 and gives 000000042; an id that is not
            // numeric falls back to 0.
            ret = id.toIntOrNull()?.plus(1) ?: 0
            val newId = String.format("%09d", ret)
            goalsRepository.saveLog(goalId, map, currentUserId, newId)
        }
        isSaving = false
        singleUseEvent.postValue(SingleUseEvent(true))
        hasPendingLog = false
        // The same number used for the document id is passed to onLogSaved.
        onLogSaved(ret)
    }
}
