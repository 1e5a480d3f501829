package app.goals.firestore

import com.google.firebase.firestore.WriteBatch as FirestoreBatch
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

/**
 * Resumes the continuation with true only when every batch's checkGoalTrack returns true; an empty
 * list gives true.
 */
suspend fun CoroutineScope.goalTrack3DaysHpUpdate(
    goalList: ArrayList<FirestoreBatch>,
    repository: GoalsRepository,
    continuation: Continuation<Boolean>
) {
    // The checks run concurrently, and awaitAll rethrows the first failure instead of resuming.
    val results = goalList.map { batch ->
        async { repository.checkGoalTrack(batch) }
    }.awaitAll()
    continuation.resume(results.all { it })
}
