/*
 * Runs GoalLibraryLogsCoroutine against a real LibraryLogViewModel after seeding the user's
 * progress entries in the Realtime Database. Then it compares the LogModel list the view model
 * publishes. goal builds FirestoreGoal fixtures, and logsOf launches the coroutine and polls the
 * view model's logs until they are non-null. The test runs the same four goals for two users: one
 * with progress entries and one with none.
 */
package app.dashboard.savedItems

import android.os.Looper
import app.coroutines.CoroutineLauncher
import com.dorrino.b2b.components.goals.model.FirestoreGoal
import com.dorrino.b2b.components.libraryExperiment.model.UserLibraryItemAccessModel
import com.dorrino.b2b.components.logs.model.LogModel
import com.dorrino.b2b.model.CustomDate
import com.google.firebase.database.FirebaseDatabase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import library.viewmodel.LibraryRepository
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The saved-items log list: the user's library goals with a result log, newest first, titled by their library progress. */
@RunWith(RobolectricTestRunner::class)
class GoalLibraryLogsCoroutineTest {
    /**
     * lastAdded holds the ordering value: new (300) is listed before old (100).
     */
    private fun goal(id: String, source: String?, key: String, added: Long) =
        FirestoreGoal(goalId = id, goalName = "Goal $id", source = source, dataTypeKey = key, lastAdded = CustomDate().apply { time = added })

    private fun logsOf(uid: String, goals: List<FirestoreGoal>): List<LogModel?> {
        val viewModel = LibraryLogViewModel(LibraryRepository())
        // The block starts at once on the test thread; work it posts to the main looper runs only
        // when the loop below idles the looper.
        CoroutineLauncher.launch(CoroutineScope(Dispatchers.Unconfined), block = GoalLibraryLogsCoroutine(goals, viewModel, uid, null))
        // Polls at most 50 times, about one second with the 20 ms sleeps; if logs is still null at
        // the end, the !! on the return fails the test.
        repeat(50) {
            if (viewModel.logs.value != null) return viewModel.logs.value!!
            shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20)
        }
        return viewModel.logs.value!!
    }

    @Test
    fun libraryGoalsWithAResultLogComeNewestFirstTitledByTheirProgressOrElseTheirName() {
        // Clears this user's progress node before pushing, so entries left from earlier runs
        // cannot change a title.
        val progress = FirebaseDatabase.getInstance().getReference("userLibraryProgress/logs-user").also { it.removeValue() }
        progress.push().setValue(UserLibraryItemAccessModel(id = "old", label = "Old progress"))
        progress.push().setValue(UserLibraryItemAccessModel(id = "other", label = "Not a goal"))
        val goals = listOf(
            goal("old", "library", "result_1", 100),
            goal("new", "library", "result_2", 300),
            goal("course", "course", "result_3", 200),
            goal("noLog", "library", "reflection", 400),
        )
        // Only new and old qualify: course has a different source, and noLog has a reflection key
        // rather than a result_ one. old takes the label of its matching progress entry, and new,
        // with no entry, keeps its goal name. The other entry matches no goal and adds nothing.
        assertEquals(listOf(LogModel("Goal new", "new", "result_2", "Goal new", true), LogModel("Goal old", "old", "result_1", "Old progress", true)),
            logsOf("logs-user", goals))
        // With no progress node for this user, both logs still appear in the same order, titled by
        // goal name.
        FirebaseDatabase.getInstance().getReference("userLibraryProgress/no-progress").removeValue()
        assertEquals(listOf("Goal new", "Goal old"), logsOf("no-progress", goals).map { it!!.title })
    }
}
