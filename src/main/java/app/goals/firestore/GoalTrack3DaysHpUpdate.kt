package app.goals.firestore

import com.google.firebase.firestore.WriteBatch
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/**
 * Commits the batches that mark a goal's tracked days as part of a three-day streak, one after the
 * other, and resumes [continuation] with whether every batch was written. A failed batch does not
 * stop the ones after it.
 */
class GoalTrack3DaysHpUpdate(
    private val batches: List<WriteBatch>,
    private val repository: GoalsRepository,
    private val continuation: Continuation<Boolean>
) {
    suspend fun update() {
        var allWritten = true
        for (batch in batches) {
            if (!repository.checkGoalTrack(batch)) allWritten = false
        }
        continuation.resume(allWritten)
    }
}
