/*
 * Counts the signed-in user's goal track entries whose val is 2, summed over all goals, and hands
 * the total to the given continuation instead of returning it. A count already cached in
 * ApplicationPersistence skips Firestore. Otherwise the goal documents are listed, each goal's
 * track subcollection is queried in parallel within scope, and the sum is cached and then resumed.
 * Every resume is guarded by isActive, and the result is 0 when no user is signed in or the reads
 * fail.
 */
package app.experiment.notifications

import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.Query
import com.dorrino.b2b.persistence.ApplicationPersistence
import com.dorrino.b2b.utils.LogHelper
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.async
import kotlinx.coroutines.tasks.await
import kotlin.coroutines.resume

suspend fun EvveTecActivityRepository.goalsTrackedStatCoroutine(
    scope: CoroutineScope,
    continuation: CancellableContinuation<Long>
) {
    try {
        // Get current userId
        val userId = FirebaseAuth.getInstance().currentUser?.uid
        if (userId == null) {
            if (continuation.isActive) {
                continuation.resume(0L)
            }
            return
        }

        // Get the ApplicationPersistence instance
        val persistence = ApplicationPersistence.getInstance()

        // Nothing in this function removes or refreshes this key, so once it is stored, later
        // calls return the cached count without querying.
        if (persistence.containsKey("user_goals_local_track_count")) {
            if (continuation.isActive) {
                continuation.resume(persistence.getIntValue("user_goals_local_track_count").toLong())
            }
            return
        }

        // Make parent call to get the ids of the goals first
        val parentGoalList = FirebaseFirestore.getInstance()
            .collection("user_tracked_data")
            .document(userId)
            .collection("user_goals_data")
            .orderBy(
                "lastAdded.time",
                Query.Direction.DESCENDING
            )
            .get()
            .await()

        // Query the track data subcollection of each goal so we can return the size of those subcollections
        val deferredSubCollectionSizes = parentGoalList?.map {
            // Each goal query runs as a child of the caller's scope, and its own catch turns a
            // failure into 0, so one failing goal does not lose the whole total.
            scope.async {
                try {
                    val subGoalList = FirebaseFirestore.getInstance()
                        .collection("user_tracked_data")
                        .document(userId)
                        .collection("user_goals_data")
                        .document(it.id)
                        .collection("user_goals_track_data")
                        .whereEqualTo("val", 2)
                        .get()
                        .await()
                    subGoalList.size()
                } catch (e: Exception) {
                    LogHelper.e(first as String?, e)
                    0
                }
            }
        }

        // Awaiting all the deferred tasks and calculating the sum of all the counts
        val sumOfAllCounts =
            deferredSubCollectionSizes?.awaitAll()?.sumOf { it.toInt() } ?: 0

        persistence.setIntValue("user_goals_local_track_count", sumOfAllCounts)
        if (continuation.isActive) {
            continuation.resume(sumOfAllCounts.toLong())
        }
    } catch (e: Exception) {
        // Any failure while listing goals or writing the cache resumes with 0, then logs under the
        // tag in first.
        if (continuation.isActive) {
            continuation.resume(0L)
        }
        LogHelper.e(first as String?, e)
    }
}
