/*
 * Builds each navigation direction with sample values, passes its arguments bundle to the matching
 * Args class's fromBundle, and compares what comes back. Data-class Args are compared whole. The
 * log detail args are compared field by field, with assertArrayEquals for the string array, since
 * an array's equals compares identity, not contents.
 */
package app.goals

import com.dorrino.b2b.components.goals.model.MotivationalInterview
import com.dorrino.b2b.components.goals.revamp.fragment.AddReflectionFragmentArgs
import com.dorrino.b2b.components.goals.revamp.fragment.GoalDetailFragmentArgs
import com.dorrino.b2b.components.goals.revamp.fragment.LogDetailFragmentArgs
import com.dorrino.b2b.components.goals.revamp.fragment.SelectGoalsFragmentArgs
import com.dorrino.b2b.components.goals.revamp.model.CoreValue
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The goal screens' moves: what each direction puts in its bundle is what the next screen reads back. */
@RunWith(RobolectricTestRunner::class)
class GoalNavigationArgsTest {
    @Test
    fun eachGoalScreenReadsBackWhatItsDirectionCarries() {
        assertEquals(GoalDetailFragmentArgs("g1", "Walk", "Sleep better"),
            GoalDetailFragmentArgs.fromBundle(NavGoalsListingToGoalDetailAction("g1", "Walk", "Sleep better").arguments))
        // The direction takes the timestamp last, while the Args constructor takes it first; the
        // direction gets three values, and the bundle yields false for the fourth.
        assertEquals(AddReflectionFragmentArgs(1700000000L, "g1", "Walk", false),
            AddReflectionFragmentArgs.fromBundle(ActionNavGoalDetailScreenToNavGoalAddReflectionScreen("g1", "Walk", 1700000000L).arguments))

        val interview = MotivationalInterview(commitment = "daily", steps = listOf("shoes"))
        // Carries a MotivationalInterview, the entry array and six strings; the strings come back
        // in the order the direction received them.
        val log = LogDetailFragmentArgs.fromBundle(ActionNavGoalDetailScreenToNavGoalLogDetailScreen(interview, arrayOf("a", "b"),
            "1700000000", "g1", "Health", "custom", "done", "2023-11-14T22:13:20.000Z").arguments)
        assertEquals(interview, log.logEntry)
        assertArrayEquals(arrayOf("a", "b"), log.existingUserEntryList)
        assertEquals(listOf("1700000000", "g1", "Health", "custom", "done", "2023-11-14T22:13:20.000Z"),
            listOf(log.trackId, log.goalId, log.coreValue, log.coreValueGoalItem, log.currentStatus, log.date))

        val value = CoreValue("cv1", "Health", "Body and mind", arrayListOf("a.png"), arrayListOf(), "en")
        // A CoreValue with an empty list still comes back equal after the bundle round trip.
        assertEquals(value, SelectGoalsFragmentArgs.fromBundle(CoreListingToSelectGoal(value).arguments).coreValueArgs)
    }
}
