/*
 * Works against the Firebase Auth and Firestore instances the test runtime provides, under the
 * signed-in user's goals collection. It clears the collection, seeds two goals and watches
 * goalAddedEvent. It then checks that RecommendedActivityGoalViewModel finds a goal by activity id
 * and title, makes a hidden goal visible, and stores a goal whose id already exists only once.
 */
package app.recommended.audio

import android.os.Looper
import com.dorrino.b2b.components.goals.model.FirestoreGoal
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A recommended activity's goal: found by the activity's id and title, restored when hidden, added once. */
@RunWith(RobolectricTestRunner::class)
class RecommendedActivityGoalViewModelTest {
    /**
     * The main looper is idled three times so that work posted by earlier callbacks also runs
     * before the assertions.
     */
    private fun settle() = repeat(3) { shadowOf(Looper.getMainLooper()).idle() }

    @Test
    fun theActivitysGoalIsFoundRestoredAndANewOneAddedOnlyOnce() {
        FirebaseAuth.getInstance().signInWithCustomToken("not-a-jwt")
        val goals = FirebaseFirestore.getInstance().collection("user_tracked_data")
            .document(FirebaseAuth.getInstance().currentUser!!.uid).collection("user_goals_data")
        // Deletes what earlier runs left, so only the two goals seeded below exist.
        goals.get().result.documents.forEach { it.reference.delete() }
        goals.document("g1").set(FirestoreGoal(goalId = "g1", goalName = "Walk", presetGoalId = "act-1", isVisible = false))
        // Same activity id as g1 but a different title and visible, so matching on the id alone
        // would be ambiguous.
        goals.document("g9").set(FirestoreGoal(goalId = "g9", goalName = "Run", presetGoalId = "act-1"))
        val viewModel = RecommendedActivityGoalViewModel()
        val posted = mutableListOf<String?>()
        // getContentIfNotHandled hands out each event's content once; a repeated delivery records
        // null.
        viewModel.goalAddedEvent.observeForever { posted += it.getContentIfNotHandled()?.goalId }

        viewModel.loadGoal("act-2", "Walk"); settle()
        assertNull(viewModel.goal)
        // "act-1" with "Walk" picks g1, while g9 ("Run") is passed over; "act-2" above matched
        // nothing.
        viewModel.loadGoal("act-1", "Walk"); settle()
        assertEquals("g1", viewModel.goal!!.goalId)

        viewModel.restoreGoal(viewModel.goal!!); settle()
        assertEquals(true, goals.document("g1").get().result.toObject(FirestoreGoal::class.java)!!.isVisible)

        // g1 already exists, so its stored name stays "Walk" even though the event is still
        // posted.
        viewModel.saveGoal(FirestoreGoal(goalId = "g1", goalName = "Other")); settle()
        viewModel.saveGoal(FirestoreGoal(goalId = "g2", goalName = "Stretch")); settle()
        assertEquals(listOf("g1", "g2"), posted)
        assertEquals("Walk", goals.document("g1").get().result.getString("goalName"))
        // The last saved goal becomes viewModel.goal.
        assertEquals("Stretch", viewModel.goal!!.goalName)
    }
}
