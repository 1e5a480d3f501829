/*
 * Composes ProfileContent with a fixed main-page state and records the menu rows it reports and
 * the logout call in one list, in tap order. Strings are looked up by raw resource ids, some with
 * format arguments. The test checks which rows this state shows or hides, taps the offered rows
 * and the logout row, and then compares the recorded sequence.
 */
package app.profile.ui

import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.dorrino.b2b.components.profileRevamp.model.ProfileMainMenuItem
import com.dorrino.b2b.components.profileRevamp.model.ProfileMainPageState
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The profile main page: the member line, the menu rows the state offers, and the logout row. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h2000dp")
class ProfileContentTest {
    @get:Rule
    val rule = createEmptyComposeRule()

    @After
    fun runPostedWork() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun theMemberLineAndTheOfferedRowsAreShownAndTheirTapsReported() {
        val events = mutableListOf<Any>()
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        // A non-adult member with id 12 and the emergency-contact item switched on; these fields
        // decide the member line and which rows appear.
        val state = ProfileMainPageState(isLoading = false, nameText = "Ann", id = 12, formattedCreatedOn = "01 Jan 2024",
            isUserAdult = false, showEmergencyContactMenuItem = true, appVersionText = "9.1")
        activity.setContent {
            // The third lambda records "logout" with the value it receives; the fifth records the
            // ProfileMainMenuItem of the tapped row. All the others do nothing.
            ProfileContent(state, mutableStateListOf(), { events += "logout $it" }, {}, { events += it }, {}, {}, {}, {}, {}, {}, {}, {})
        }
        // The member line is the formatted resource with the id passed as the string "12" and the
        // date; it must match exactly.
        rule.onNodeWithText(activity.getString(2132019456, "12", "01 Jan 2024")).assertExists()
        // This row and the next one must be absent for this state.
        rule.onNodeWithText(activity.getString(2132019453)).assertDoesNotExist()
        rule.onNodeWithText(activity.getString(2132019451)).assertDoesNotExist()
        rule.onNodeWithText(activity.getString(2132019452)).performClick()
        rule.onNodeWithText(activity.getString(2132019449)).performClick()
        rule.onNodeWithText(activity.getString(2132019455)).performClick()
        // The logout row shows its text upper-cased, so the lookup upper-cases the resource string
        // too.
        rule.onNodeWithText(activity.getString(2132019652).uppercase()).performClick()
        rule.onNodeWithText(activity.getString(2132017322, "9.1")).assertExists()
        rule.waitForIdle()
        // events holds Any so that enum items and the logout string can share one ordered list;
        // logout is reported with true.
        assertEquals(listOf(ProfileMainMenuItem.EMERGENCY_CONTACT, ProfileMainMenuItem.PERSONAL_DETAILS, ProfileMainMenuItem.APP_ACTIVITIES, "logout true"), events)
    }
}
