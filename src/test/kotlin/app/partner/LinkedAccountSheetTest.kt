/*
 * Shows LinkedAccountSheet for an owner. It checks that the title for that case exists and the
 * other title does not, that the account name is shown, and that the two buttons reach confirm and
 * then cancel. Both actions append to one list, so their order is asserted too.
 */
package app.partner

import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The link-account sheet: titled for the account's owner, shows the account, and confirm and cancel reach their actions. */
@RunWith(RobolectricTestRunner::class)
class LinkedAccountSheetTest {
    @get:Rule
    val rule = createEmptyComposeRule()

    @After
    fun runPostedWork() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun theOwnersSheetShowsTheAccountAndConfirmAndCancelReachTheirActions() {
        val taps = mutableListOf<String>()
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        // The third and fourth arguments are cancel and confirm, in that order. With isOwner set
        // to true, the first title checked below is expected.
        activity.setContent { LinkedAccountSheet("Sam Lee", "Partner", { taps += "cancel" }, { taps += "confirm" }, isOwner = true, enabled = true) }
        rule.onNodeWithText(activity.getString(2132019532)).assertExists()
        rule.onNodeWithText(activity.getString(2132019531)).assertDoesNotExist()
        rule.onNodeWithText("Sam Lee").assertExists()
        // This click is expected to report confirm, and the upper-cased button after it cancel.
        rule.onNodeWithText(activity.getString(2132019519)).performClick()
        rule.onNodeWithText(activity.getString(2132017543).uppercase()).performClick()
        // Runs the posted click work before the list is compared.
        rule.waitForIdle()
        assertEquals(listOf("confirm", "cancel"), taps)
    }
}
