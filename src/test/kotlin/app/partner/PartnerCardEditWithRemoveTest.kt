/*
 * Renders PartnerCardContent with removal offered, then clicks the edit icon 2 pixels above its
 * bottom edge at its horizontal centre, rather than at its middle. The edit callback receives the
 * partner itself, so a list holding only that partner shows the tap reached edit and not remove.
 */
package app.partner

import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.test.click
import androidx.compose.ui.test.performTouchInput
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

/** While "Remove partner" shows over the card's top-end corner, the lower part of the edit icon still takes taps (the chip is a one-line text chip, not 48dp padded). */
@RunWith(RobolectricTestRunner::class)
class PartnerCardEditWithRemoveTest {
    @get:Rule
    val rule = createEmptyComposeRule()

    @After
    fun runPostedWork() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun editStaysTappableWhileRemoveShows() {
        val partner = PartnerDetailData(id = 7, firstname = "Sam", lastname = "Lee")
        val taps = mutableListOf<Any?>()
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent {
            // The first argument, true, shows the remove control. Its callback would record
            // "remove" plus the id, and any such entry fails the assert.
            PartnerCardContent(true, partner, "", { id, _, _, _ -> taps += "remove $id" }, { taps += it })
        }
        // centerX and bottom are in the node's own pixel coordinates, so bottom - 2f stays inside
        // the icon's bounds, near its lower edge.
        rule.onNodeWithContentDescription(activity.getString(R.string.edit)).performTouchInput { click(Offset(centerX, bottom - 2f)) }
        rule.waitForIdle()
        assertEquals(listOf<Any?>(partner), taps)
    }
}
