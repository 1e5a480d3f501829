/*
 * Renders the course-removal composable in a Robolectric-built activity and checks that its remove
 * callback is gated by the flag passed as the last argument. The empty compose rule attaches to
 * whatever composition the activity is given, so content must be set before any node lookup. A
 * snapshot state holds the flag, so changing it recomposes the same node without rebuilding the
 * activity.
 */
package components.dashboard.customremoval

import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.dorrino.b2b.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The course-removal notice on the dashboard: the state's title, and the remove button answers only while no migration runs. */
@RunWith(RobolectricTestRunner::class)
class CustomDashboardRemovalContentTest {
    @get:Rule
    val rule = createEmptyComposeRule()

    @After
    fun runPostedWork() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun removeAnswersOnlyWhileTheMigrationHasNotStarted() {
        // Starting at true means the first click lands while a migration runs and must leave the
        // counter at 0.
        val started = mutableStateOf(true)
        var removes = 0
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent {
            CustomDashboardRemovalContent(PaddingValues(), CustomDashboardRemovalState(), {}, { removes++ }, started.value)
        }
        rule.onNodeWithText(activity.getString(R.string.course_removal_title)).assertExists()
        val remove = rule.onNodeWithText(activity.getString(R.string.remove_navigation))
        remove.performClick()
        rule.waitForIdle()
        assertEquals(0, removes)
        // Flipping the state recomposes with false, so the second click on the same node reaches
        // the remove lambda and the count becomes 1.
        started.value = false
        remove.performClick()
        rule.waitForIdle()
        assertEquals(1, removes)
    }
}
