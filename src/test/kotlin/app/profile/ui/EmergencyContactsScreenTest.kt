/*
 * Renders EmergencyContactsScreen inside a Robolectric activity with an empty contact list and a
 * chosen state. Each callback the screen fires is recorded as a string in events, so the test can
 * check which handler ran, with which id, and in what order. The configured 2000dp height gives
 * the screen a tall window for every node the test looks up.
 */
package app.profile.ui

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.dorrino.b2b.R
import com.dorrino.b2b.components.profileRevamp.model.ProfileEmergencyContactState
import com.dorrino.b2b.components.profileRevamp.model.ProfileEmergencyContactStateItem
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Emergency contacts: the empty list offers adding one; the delete confirmation hands back its id on cancel, deletes on confirm, and locks while deleting. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h2000dp")
class EmergencyContactsScreenTest {
    @get:Rule
    val rule = createEmptyComposeRule()

    /**
     * Built and set up once for each test instance; every show call replaces this activity's
     * content, so the second state swaps out the first composition rather than adding to it.
     */
    private val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
    /**
     * Shared by every show call and never cleared, so a later assertion would also see the events
     * of earlier calls.
     */
    private val events = mutableListOf<String>()

    private fun show(state: ProfileEmergencyContactState) = activity.setContent {
        // Only the fourth, sixth and seventh lambdas record anything: "add", "delete <id>" with
        // the id they are handed, and "confirm". The rest do nothing.
        EmergencyContactsScreen(mutableStateListOf<ProfileEmergencyContactStateItem>(), state, {}, { events += "add" }, {},
            { events += "delete $it" }, { events += "confirm" }, {})
    }

    @Test
    fun theEmptyListAddsAndTheDeleteConfirmationCancelsConfirmsAndLocksWhileDeleting() {
        // A state whose dialog targets id 7 shows the empty-list action and the confirmation
        // together, so all three taps work on one composition.
        show(ProfileEmergencyContactState(showDeleteDialogForId = 7))
        rule.onNodeWithText(activity.getString(R.string.emergency_contacts_empty_cta)).performClick()
        rule.onNodeWithText(activity.getString(R.string.cancel)).performClick()
        rule.onNodeWithText(activity.getString(R.string.delete_ques)).performClick()
        // The cancel tap gives back the dialog's id, so 7 appears as "delete 7"; the list order is
        // the order of the taps.
        assertEquals(listOf("add", "delete 7", "confirm"), events)

        // With the loader on, the confirm text must be gone and cancel must still be present but
        // disabled.
        show(ProfileEmergencyContactState(showDeleteDialogForId = 7, showDeleteLoader = true))
        rule.onNodeWithText(activity.getString(R.string.delete_ques)).assertDoesNotExist()
        rule.onNodeWithText(activity.getString(R.string.cancel)).assertIsNotEnabled()
    }
}
