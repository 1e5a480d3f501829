/*
 * Renders PartnerCardContent with removability and the linked-with name held in state. It checks
 * the name, relation and number, clicks edit, then turns removal on and sets a linked name so the
 * card recomposes. The remove callback's four arguments are stored together as one entry, so the
 * final assert checks both the edit payload and the remove values.
 */
package app.partner

import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.dorrino.b2b.R
import com.dorrino.b2b.components.profileRevamp.model.linkedAccount.PartnerDetailData
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The linked partner card: name, relation, number with its code (91 when none), edit, and remove when offered. */
@RunWith(RobolectricTestRunner::class)
class PartnerCardTest {
    @get:Rule
    val rule = createEmptyComposeRule()

    @After
    fun runPostedWork() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun thePartnerIsShownWithRelationAndNumberAndEditAndRemoveReportIt() {
        // No country code is set on the data, so the number below is expected with the default
        // code.
        val partner = PartnerDetailData(id = 7, firstname = "Sam", lastname = "Lee", mobile = "98765")
        val linkedWith = mutableStateOf("")
        val removable = mutableStateOf(false)
        val taps = mutableListOf<Any?>()
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent {
            // The remove callback gets id, name, relation and a flag; taps.add of a list keeps
            // them together as a single entry.
            PartnerCardContent(removable.value, partner, linkedWith.value, { id, name, relation, partnerRow -> taps.add(listOf(id, name, relation, partnerRow)) }, { taps += it })
        }
        rule.onNodeWithText("Sam Lee").assertExists()
        rule.onNodeWithText("Partner").assertExists()
        rule.onNodeWithText("+91 98765").assertExists()
        // Removal starts off, so its button is not composed at all.
        rule.onNodeWithText(activity.getString(R.string.remove_partner)).assertDoesNotExist()
        rule.onNodeWithContentDescription(activity.getString(R.string.edit)).performClick()
        // Setting both states before the next lookup makes the card recompose with the remove
        // button and the linked_with_name line.
        linkedWith.value = "Ann"
        removable.value = true
        rule.onNodeWithText(activity.getString(R.string.remove_partner)).performClick()
        rule.onNodeWithText(activity.getString(R.string.linked_with_name, "Ann")).assertExists()
        rule.waitForIdle()
        // The edit tap comes first with the partner object. The remove values follow: the id as
        // the string "7", the full name, the relation and true.
        assertEquals(listOf(partner, listOf("7", "Sam Lee", "Partner", true)), taps)
    }
}
