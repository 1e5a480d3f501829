/*
 * Renders AddNewContactScreen for a state with editForId 3 and one relation option. It checks that
 * the edit title is shown and the other title is not, then clicks the country code text and the
 * save text. Only the codes, save and back callbacks record labels, so the expected list also
 * shows that back never fired.
 */
package app.profile.ui

import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.dorrino.b2b.components.profileRevamp.model.ProfileEmergencyContactAddNewState
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The emergency contact form: titled for editing an existing contact, +91 until a country is picked, the code opens the picker, save. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h2000dp")
class AddNewContactScreenTest {
    @get:Rule
    val rule = createEmptyComposeRule()

    @After
    fun runPostedWork() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun anEditedContactIsTitledSoAndTheCodeAndSaveReachTheirActions() {
        val events = mutableListOf<String>()
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent {
            // Arguments are positional, and the three labelled lambdas occupy the places the
            // screen uses for save, back and the code picker.
            AddNewContactScreen(ProfileEmergencyContactAddNewState(editForId = 3), listOf("Mother"), {}, {}, {}, {}, {}, {},
                { events += "save" }, { events += "back" }, {}, {}, { events += "codes" }, {})
        }
        rule.onNodeWithText(activity.getString(2132019362)).assertExists()
        rule.onNodeWithText(activity.getString(2132019361)).assertDoesNotExist()
        // substring = true matches even when the node's text holds more than just the code.
        rule.onNodeWithText("+91", substring = true).performClick()
        // This text is expected to report save, after the code picker.
        rule.onNodeWithText(activity.getString(2132019367)).performClick()
        rule.waitForIdle()
        assertEquals(listOf("codes", "save"), events)
    }
}
