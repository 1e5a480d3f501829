package app.goals.firestore

import com.google.firebase.auth.FirebaseAuth

suspend fun FirestoreGoalsViewModel.addLogCoroutine(
    logKey: String,
    logValue: Any
) {
    FirebaseAuth.getInstance().currentUser?.uid?.let { userId ->
        val lastLog = repository.fetchLogDocument(userId, logKey, false)
        // Next id follows the last numeric log id; 0 when there is no log or its id isn't a number
        val logCount = lastLog?.id?.let { (it.toIntOrNull() ?: -1) + 1 }
            ?: 0
        // Ids are zero-padded to nine digits, so log 12 is stored as "000000012" and ids sort in
        // numeric order.
        repository.saveLog(
            logKey,
            logValue,
            userId,
            String.format("%09d", logCount)
        )
        selectedDayIndex.value = logCount
    }
}
