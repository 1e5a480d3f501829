/*
 * Renders the mood support content in a bare Robolectric activity and checks that its heading is
 * there. It then taps See options and the close icon in turn. Both callbacks append to one list,
 * so the final assertion checks that each control reaches its own callback and that the taps
 * arrive in order.
 */
package app.banner

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The mood support sheet: "See options" leads on to the options, the close icon dismisses the sheet. */
@RunWith(RobolectricTestRunner::class)
class MoodSupportScreenTest {
    @get:Rule
    val rule = createEmptyComposeRule()

    @Test
    fun seeOptionsNavigatesAndCloseContinues() {
        val taps = mutableListOf<String>()
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().setContent {
            MoodSupportScreen.ShowMoodSupportContent(navigation = { taps += "options" }, onContinue = { taps += "close" })
        }
        // Matches the heading exactly as the screen shows it, so any change to that text fails
        // here.
        rule.onNodeWithText("How are you feel").assertExists()
        rule.onNodeWithText("See options").performClick()
        rule.onNodeWithContentDescription("Close").performClick()
        assertEquals(listOf("options", "close"), taps)
    }
}
