/*
 * Runs PaginateGoalsCoroutine inside a flow collected on an unconfined scope, with a
 * MutableStateFlow as the list's item count. Each emitted page is recorded as its document ids.
 * The test then raises the count step by step and checks when a new emission appears and what it
 * holds.
 */
package app.goals.firestore

import android.os.Looper
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.FirebaseFirestore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Goal paging: the first page at once, the next page (after the last loaded goal) only when the list asks at its end. */
@RunWith(RobolectricTestRunner::class)
class PaginateGoalsCoroutineTest {
    @Test
    fun theNextPageStartsAfterTheLastLoadedGoalAndComesOnlyWhenTheCountReachesTheEnd() {
        val goals = FirebaseFirestore.getInstance().collection("user_tracked_data").document("pager").collection("user_goals_data")
        goals.get().result.documents.forEach { it.reference.delete() }
        // Written out of order; the query orders by goalName, so the first page reads a, b, c.
        listOf("b", "a", "c").forEach { goals.document(it).set(mapOf("goalName" to it)) }
        val count = MutableStateFlow(0)
        val emitted = mutableListOf<List<String>>()
        val scope = CoroutineScope(Dispatchers.Unconfined)
        scope.launch {
            flow<List<DocumentSnapshot>> { PaginateGoalsCoroutine(count, goals.orderBy("goalName"), GoalsRepository())(this) }
                .collect { page -> emitted += page.map { it.id } }
        }
        fun settle() = repeat(3) { shadowOf(Looper.getMainLooper()).idle() }

        settle()
        assertEquals(listOf(listOf("a", "b", "c")), emitted)
        goals.document("d").set(mapOf("goalName" to "d"))
        // 2 is short of the three loaded goals, so nothing is emitted even though d now exists.
        count.value = 2
        settle()
        assertEquals(1, emitted.size)
        // 3 equals the loaded count, which fetches the page after c; the new emission holds all
        // four ids, so pages accumulate rather than replace.
        count.value = 3
        settle()
        assertEquals(listOf("a", "b", "c", "d"), emitted.last())
        // Cancels the collector, which otherwise keeps waiting on the count flow.
        scope.cancel()
    }
}
