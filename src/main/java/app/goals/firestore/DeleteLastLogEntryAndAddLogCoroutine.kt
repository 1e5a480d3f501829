/*
 * Overwrites the latest log for logKey, or the zero-padded zero id if none exists, and posts its
 * number to dayCount.
 */
package app.goals.firestore

import com.google.firebase.auth.FirebaseAuth

suspend fun FirestoreGoalsViewModel.deleteLastLogEntryAndAddLogCoroutine(
    logKey: String,
    logValue: Any
) {
    FirebaseAuth.getInstance().currentUser?.uid?.let { userId ->
        val lastLog = repository.fetchLogDocument(userId, logKey, false)
        // A missing or non-numeric id yields 0.
        val logCount = (lastLog?.id
            ?: "0").toIntOrNull() ?: 0
        repository.saveLog(
            logKey,
            logValue,
            userId,
            lastLog?.id ?: String.format("%09d", 0)
        )
        dayCount.value = logCount
    }
}
