/*
 * Shows each PIN dialog content on its own activity through show and clicks its two buttons, with
 * each lambda appending a label to calls. In ResetPinContent, the upper-cased update and logout
 * buttons report forgot and then logout. In ForgotPinContent, the two buttons report other and
 * then reset.
 */
package app.pin

import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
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

/** The lock screen's PIN dialogs: the PIN error offers UPDATE (to forgot-PIN) or LOGOUT; forgot-PIN offers reset or the other action. */
@RunWith(RobolectricTestRunner::class)
class PinDialogContentsTest {
    @get:Rule
    val rule = createEmptyComposeRule()

    @After
    fun runPostedWork() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * A fresh list for each test, since JUnit builds a new instance per test method.
     */
    private val calls = mutableListOf<String>()

    /**
     * Builds and starts an activity, sets the given content and returns the activity, so the tests
     * can read string resources from it.
     */
    private fun show(content: @androidx.compose.runtime.Composable () -> Unit) =
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().also { it.setContent { content() } }

    @Test
    fun thePinErrorLeadsToUpdateOrLogout() {
        val activity = show(ResetPinContent({ calls += "forgot" }, { calls += "logout" }))
        rule.onNodeWithText(activity.getString(R.string.pin_error_title)).assertExists()
        // Both buttons of this dialog show upper-cased labels, so the resource strings are
        // uppercased to match.
        rule.onNodeWithText(activity.getString(R.string.pin_button_update).uppercase()).performClick()
        rule.onNodeWithText(activity.getString(R.string.pin_button_logout).uppercase()).performClick()
        rule.waitForIdle()
        assertEquals(listOf("forgot", "logout"), calls)
    }

    @Test
    fun forgotPinOffersResetAndTheOtherAction() {
        val activity = show(ForgotPinContent({ calls += "reset" }, { calls += "other" }))
        rule.onNodeWithText(activity.getString(R.string.pin_forgot_pin_title)).assertExists()
        // This text is expected to report the other action, and unlike the error dialog's buttons
        // it is matched without upper-casing.
        rule.onNodeWithText(activity.getString(2132020000)).performClick()
        rule.onNodeWithText(activity.getString(R.string.pin_forgot_reset)).performClick()
        rule.waitForIdle()
        assertEquals(listOf("other", "reset"), calls)
    }
}
