/*
 * Shows LogoutDialog with the all-devices box starting unchecked, then clicks the box by content
 * description, then one text button, then an upper-cased one. All three callbacks append to one
 * list, so the expected order shows that each click reports straight away. The box reports true,
 * the second click logs out, and the third hides the dialog by reporting visible false.
 */
package app.logout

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
import org.robolectric.annotation.Config
import java.util.Locale

/** The profile's logout dialog: the all-devices box reports its flipped state, confirm logs out, cancel closes the dialog. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h2000dp")
class LogoutDialogTest {
    @get:Rule
    val rule = createEmptyComposeRule()

    @Test
    fun theAllDevicesBoxFlipsConfirmLogsOutAndCancelCloses() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val events = mutableListOf<String>()
        activity.setContent {
            // The first argument, false, is the box's starting state, so the true its callback
            // reports is the flipped value.
            LogoutDialog(false, { events += "visible $it" }, { events += "all devices $it" }, { events += "logout" })
        }
        rule.onNodeWithContentDescription(activity.getString(2132019448)).performClick()
        rule.onNodeWithText(activity.getString(2132018527)).performClick()
        // The label is upper-cased with English rules to match how the button shows it.
        rule.onNodeWithText(activity.getString(2132018927).uppercase(Locale.ENGLISH)).performClick()
        assertEquals(listOf("all devices true", "logout", "visible false"), events)
    }
}
