package app.goals.firestore

import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.Query
import com.dorrino.b2b.components.goals.model.FirestoreGoal
import com.dorrino.b2b.persistence.FirebaseSingleton
import com.dorrino.b2b.utils.Utils
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

/**
 * Computes the earliest calendar date: the start date of the user's earliest visible goal
 * (or today when there is no signed-in user or no such goal), lowered to the earliest
 * course start date, and resumes [collector] with it.
 */
class EarliestCalendarDateCoroutine(
    private val collector: CancellableContinuation<Long>,
    private val repository: GoalsRepository,
) {
    suspend fun invoke() {
        // A one-element array holds the running minimum so the lambdas below can write to it.
        var goalFromDataLong = LongArray(1)
        FirebaseAuth.getInstance().currentUser?.uid?.let { uid ->
            val gfg = suspendCancellableCoroutine<FirestoreGoal?> {continuation ->
                FirebaseFirestore.getInstance()
                    .collection("user_tracked_data").document(uid)
                    .collection("user_goals_data")
                    .whereEqualTo("visible", true)
                    .orderBy("startDate.time", Query.Direction.ASCENDING)
                    .limit(1)
                    .get()
                    .addOnCompleteListener(GoalFetchListener(continuation, repository))
            }
            // Falls back to today when the query yields no goal or the goal has no start date.
            goalFromDataLong[0] = gfg?.startDate?.time ?: Utils.getTodayTimeInSeconds()
        } ?: run {
            goalFromDataLong[0] = Utils.getTodayTimeInSeconds()
        }
        // Courses can only lower the date, never raise it; with no user or no courses the goal
        // date stands.
        val maxOffSet = FirebaseSingleton.user?.courseMap?.values ?: emptyList()
        // Iterates over a copy so the loop does not walk the live map values directly.
        for (c in ArrayList(maxOffSet)) {
            if (goalFromDataLong[0] > c.startDate.time) goalFromDataLong[0] = c.startDate.time
        }
        // Skips resuming if the caller was cancelled meanwhile, since resuming a cancelled
        // continuation would be wasted.
        if(collector.isActive) {
            collector.resume(goalFromDataLong[0])
        }
    }
}
