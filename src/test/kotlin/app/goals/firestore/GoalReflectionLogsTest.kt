/*
 * Seeds day documents under two goals of one user, then calls
 * GoalsRepository.fetchGoalReflectionLogs and fetchGoalTrackCounts for walk within one coroutine.
 * Both results go into locals. The asserts read them after the main looper has been idled, and
 * they stay null if a query has not finished.
 */
package app.goals.firestore

import android.os.Looper
import com.google.firebase.firestore.FirebaseFirestore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A goal's detail: its days with a reflection (the reflection list) and how many days are marked done. */
@RunWith(RobolectricTestRunner::class)
class GoalReflectionLogsTest {
    @Test
    fun theReflectionListHoldsTheGoalsReflectedDaysAndDoneDaysAreCounted() {
        val goals = FirebaseFirestore.getInstance().collection("user_tracked_data").document("reflector").collection("user_goals_data")
        fun day(goal: String, id: String, reflected: Boolean, value: Int, msg: String) = goals.document(goal)
            .collection("user_goals_track_data").document(id).set(mapOf("reflectionAdded" to reflected, "val" to value, "msg" to msg))
        // Deletes both goals' existing day documents first, so only the days seeded below are
        // counted.
        listOf("walk", "read").forEach { g -> goals.document(g).collection("user_goals_track_data").get().result.documents.forEach { it.reference.delete() } }
        day("walk", "1", true, 2, "Felt calm"); day("walk", "2", false, 2, "No note"); day("walk", "3", true, 1, "Skipped")
        // read's reflected day must not appear in walk's results, so each query is limited to its
        // own goal.
        day("read", "1", true, 2, "Other goal")
        val repository = GoalsRepository()
        var reflections: List<String>? = null
        var done: Int? = null
        CoroutineScope(Dispatchers.Unconfined).launch {
            reflections = repository.fetchGoalReflectionLogs("walk", "reflector")?.map { it.msg }
            done = repository.fetchGoalTrackCounts("walk", "reflector")
        }
        // Three idles let the two queries, awaited one after the other, complete; sorting makes
        // the reflection check independent of result order.
        repeat(3) { shadowOf(Looper.getMainLooper()).idle() }
        assertEquals(listOf("Felt calm", "Skipped"), reflections?.sorted())
        assertEquals(2, done)
    }
}
