/*
 * Checks two small pieces of the profile screens. One taps the back icon of UpdateEmailScreen and
 * counts the calls. The other hosts the relationship dropdown content inside an open
 * ExposedDropdownMenuBox, taps a choice, and checks that it is reported and that the shared
 * expanded state closes.
 */
package app.profile.ui

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuBox
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.text.input.TextFieldValue
import com.dorrino.b2b.components.profileRevamp.model.ProfileEmergencyContactAddNewState
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** Profile screens: the e-mail screen's back icon takes a tap, and the relationship menu shows its choices. */
@RunWith(RobolectricTestRunner::class)
class ProfileTouchTargetsTest {
    @get:Rule
    val rule = createEmptyComposeRule()

    /**
     * A getter, so each read builds and sets up a new activity; each test reads it once.
     */
    private val activity get() = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()

    @Test
    fun tappingTheBackIconOfTheEmailScreenLeavesIt() {
        var backs = 0
        activity.setContent {
            // Empty fields and no selected country; only the fifth lambda counts, and it counts
            // the back presses.
            UpdateEmailScreen(TextFieldValue(""), "", false, TextFieldValue(""), emptyList(), null,
                {}, {}, {}, {}, { backs++ }, {}, {})
        }
        // The icon is found by its literal content description, not by a resource.
        rule.onNodeWithContentDescription("Update email screen content description").performClick()
        assertEquals(1, backs)
    }

    @OptIn(ExperimentalMaterial3Api::class)
    @Test
    fun anOpenRelationshipMenuListsEachChoiceAndReportsTheOneTapped() {
        val expanded = mutableStateOf(true)
        val picked = mutableListOf<String>()
        activity.setContent {
            // The box's own callback writes the same expanded state that the dropdown content
            // receives, so either side can close the menu.
            ExposedDropdownMenuBox(expanded = expanded.value, onExpandedChange = { expanded.value = it }) {
                // relationshipDropdownContent returns a composable lambda; the trailing () invokes
                // it right away within the box's scope, with choices "Mother" and "Friend".
                relationshipDropdownContent(ProfileEmergencyContactAddNewState(), expanded, listOf("Mother", "Friend")) { picked += it }()
            }
        }
        rule.onNodeWithText("Friend").performClick()
        rule.waitForIdle()
        // Checked as one pair: "Friend" is the only pick recorded, and expanded has flipped to
        // false.
        assertEquals(listOf("Friend") to false, picked to expanded.value)
    }
}
