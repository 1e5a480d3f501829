/*
 * Composes ConsultationSection with the counts 0, 3 and 12 for its three entries and checks the
 * badges: none for 0, the number for 3, and 9+ for 12. It then taps the three entry icons in order
 * and View All. Comparing the recorded callbacks means that swapped wiring or a missing click
 * fails the order check.
 */
package app.callbacks4

import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.Modifier
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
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

/** The consultations section: a badge only for a positive count, "9+" past nine, and each entry and View All reach their action. */
@RunWith(RobolectricTestRunner::class)
class ConsultationSectionTest {
    @get:Rule
    val rule = createEmptyComposeRule()

    /**
     * Idles the main looper after the test so that work posted by the composition finishes.
     */
    @After
    fun runPostedWork() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun badgesFollowTheCountsAndEachEntryReachesItsAction() {
        val taps = mutableListOf<String>()
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent {
            ConsultationSection(Modifier, 0, 3, 12, { taps += "upcoming" }, { taps += "scheduled" }, { taps += "messages" }, { taps += "all" })
        }
        rule.onNodeWithText("0").assertDoesNotExist()
        rule.onNodeWithText("3").assertExists()
        rule.onNodeWithText("9+").assertExists()
        // The three entries share one content description, so they are taken by index. Index order
        // must match the order upcoming, scheduled, messages.
        rule.onAllNodesWithContentDescription("Consultation icon").apply { (0..2).forEach { get(it).performClick() } }
        // View All is matched upper-cased, as the section shows it.
        rule.onNodeWithText(activity.getString(R.string.View_All).uppercase()).performClick()
        rule.waitForIdle()
        assertEquals(listOf("upcoming", "scheduled", "messages", "all"), taps)
    }
}
