/*
 * Seeds goals and their log subcollections in Firestore for the signed-in user, then runs
 * FetchGenericLibraryGoalsStep until its job completes. Afterwards it checks which goal documents
 * and log documents are left. The goal helper writes a goal document plus numbered logs, and
 * logsOf counts one goal's logs with a fresh query. The main looper is pumped while the step runs,
 * so Firestore's posted callbacks get to run.
 */
package app.dashboard.viewmodel

import android.os.Looper
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.CollectionReference
import com.google.firebase.firestore.FirebaseFirestore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The dashboard's clean-up of the retired 2022 library goals: those goals and their logs go, every other goal stays. */
@RunWith(RobolectricTestRunner::class)
class FetchGenericLibraryGoalsStepTest {
    /**
     * The uid is read from FirebaseAuth's current user after the sign-in call, and every path
     * below and the step itself use it.
     */
    private val uid = FirebaseAuth.getInstance().run { signInWithCustomToken("not-a-jwt"); currentUser!!.uid }
    private val goals: CollectionReference = FirebaseFirestore.getInstance().collection("user_tracked_data").document(uid).collection("user_goals_data")

    private fun goal(id: String, courseId: String, source: String, logCount: Int) {
        goals.document(id).set(mapOf("courseId" to courseId, "source" to source, "goalName" to id))
        repeat(logCount) { goals.document(id).collection("user_goals_logs_data").document("log$it").set(mapOf("text" to "entry $it")) }
    }

    private fun logsOf(id: String) = goals.document(id).collection("user_goals_logs_data").get().result.size()

    @Test
    fun removesOnlyTheRetiredLibraryGoalsAndTheirLogs() {
        // Four cases: motivation and covid pair generic_library_id with a retired source, newer
        // has a later source, and ownCourse has a retired source under another courseId.
        goal("motivation", "generic_library_id", "motivation-2022", 2)
        goal("covid", "generic_library_id", "covid-2022", 0)
        goal("newer", "generic_library_id", "motivation-2024", 1)
        goal("ownCourse", "anxiety", "motivation-2022", 1)

        val job = CoroutineScope(Dispatchers.Unconfined).launch { FetchGenericLibraryGoalsStep(uid).run() }
        // Waits at most five seconds, idling the looper every 5 ms; the assertTrue then tells a
        // timeout apart from a wrong result.
        val deadline = System.currentTimeMillis() + 5_000
        while (!job.isCompleted && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        assertTrue("the step did not finish", job.isCompleted)

        assertEquals(listOf("newer", "ownCourse"), goals.get().result.documents.map { it.id }.sorted())
        // motivation's document is gone and its log query returns 0, so its two logs were deleted
        // with it; the survivors keep their logs.
        assertEquals(listOf(0, 1, 1), listOf(logsOf("motivation"), logsOf("newer"), logsOf("ownCourse")))
    }
}
