/*
 * Renders SecurityPinScreen from a state held in mutableStateOf. Its handler records every event
 * and writes OnOtpChange text back into the state, so the field shows what was typed. The test
 * types input containing a letter, then four digits, clicks continue and checks the events. Only
 * the digit entry changes the text, the fourth digit gives OnPinComplete with "1234", and continue
 * follows.
 */
package app.pin

import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The security PIN screen: digits only, the fourth digit completes the PIN, the error line, and continue. */
@RunWith(RobolectricTestRunner::class)
class SecurityPinScreenTest {
    @get:Rule
    val rule = createEmptyComposeRule()

    @After
    fun runPostedWork() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun fourDigitsCompleteThePinAndContinueIsReported() {
        val events = mutableListOf<SecurityPinEvent>()
        val state = mutableStateOf(SecurityPinState(title = "Enter PIN", errorMessage = "Wrong PIN"))
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent {
            SecurityPinScreen(state.value, true) { event ->
                events += event
                // The field is driven by otpText in the state, so without this copy typed digits
                // would not appear and the next input would not build on them.
                if (event is SecurityPinEvent.OnOtpChange) state.value = state.value.copy(otpText = event.otpText)
            }
        }
        rule.onNodeWithText("Wrong PIN").assertExists()
        // The expected list has no OnOtpChange for this input, so text containing a letter must be
        // dropped whole.
        rule.onNode(hasSetTextAction()).performTextInput("12a")
        // Because "12a" was dropped the field is still empty, so this input makes the text exactly
        // "1234".
        rule.onNode(hasSetTextAction()).performTextInput("1234")
        rule.waitForIdle()
        rule.onNodeWithText(activity.getString(2132018029)).performClick()
        rule.waitForIdle()
        assertEquals(listOf("1234"), events.filterIsInstance<SecurityPinEvent.OnOtpChange>().map { it.otpText.text })
        // With the OnOtpChange events filtered out, the rest must be exactly completion and then
        // continue, with no others.
        assertEquals(listOf(SecurityPinEvent.OnPinComplete("1234"), SecurityPinEvent.OnContinueClick), events.filter { it !is SecurityPinEvent.OnOtpChange })
    }
}
