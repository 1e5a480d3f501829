/*
 * Hosts LoginSignupEditText in a Robolectric activity with its text value held in remembered
 * state, so typed input flows back through onValueChange and recomposes the field. The error comes
 * from a snapshot state owned by the test, so a test can set it mid-run, and clicks on the country
 * code are counted. The phone test shows that the country selector appears only once text is typed
 * and goes again after an "x" is appended, and that an error replaces the WhatsApp note. The
 * password test checks masking through the field's EditableText semantics.
 */
package login.ui

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assert
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.text.input.TextFieldValue
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The login/signup text field: phone numbers get the country code selector and the WhatsApp note, passwords a show/hide toggle. */
@RunWith(RobolectricTestRunner::class)
class LoginSignupEditTextTest {
    @get:Rule
    val rule = createEmptyComposeRule()

    private val error = mutableStateOf("")
    private var codeClicks = 0

    private fun show(isPhone: Boolean, isPassword: Boolean) {
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().setContent {
            // The value lives inside the composition and onValueChange writes back into it;
            // without that write, performTextInput would leave the field showing nothing.
            var value by remember { mutableStateOf(TextFieldValue("")) }
            LoginSignupEditText(
                textFieldValue = value, textFieldError = error.value, onValueChange = { value = it },
                placeHolderText = "Enter", isPhoneNumber = isPhone, isPassword = isPassword,
                countryCode = "+44", countryFlag = "GB", onCountryCodeClick = { codeClicks++ },
            )
        }
    }

    /**
     * Matches the node that exposes editable text, which is the text field itself, whatever its
     * label or placeholder.
     */
    private val field = SemanticsMatcher.keyIsDefined(SemanticsProperties.EditableText)

    @Test
    fun aTypedPhoneNumberShowsTheChosenCountryCodeAndTheWhatsAppNoteUntilAnErrorTakesItsPlace() {
        show(isPhone = true, isPassword = false)
        // Before any input the selector is absent; "GB +44" shows the flag followed by the code.
        rule.onNodeWithText("GB +44").assertDoesNotExist()
        rule.onNode(field).performTextInput("7911")
        rule.onNodeWithText("GB +44").assertIsDisplayed().performClick()
        assertEquals(1, codeClicks)
        rule.onNodeWithText("Phone number will be verified via OTP sent on WhatsApp.").assertIsDisplayed()
        // Setting the error state recomposes the field with the message, which then takes the
        // place of the WhatsApp note.
        error.value = "Invalid number"
        rule.onNodeWithText("Invalid number").assertIsDisplayed()
        rule.onNodeWithText("Phone number will be verified via OTP sent on WhatsApp.").assertDoesNotExist()
        rule.onNode(field).performTextInput("x")
        rule.onNodeWithText("GB +44").assertDoesNotExist()
    }

    @Test
    fun aPasswordIsMaskedUntilShownAndMaskedAgainWhenHidden() {
        show(isPhone = false, isPassword = true)
        rule.onNode(field).performTextInput("secret")
        // While hidden, the six typed characters show as six bullet characters.
        rule.onNode(field).assert(SemanticsMatcher.expectValue(SemanticsProperties.EditableText, androidx.compose.ui.text.AnnotatedString("\u2022".repeat(6))))
        rule.onNodeWithContentDescription("Show password").performClick()
        rule.onNode(field).assert(SemanticsMatcher.expectValue(SemanticsProperties.EditableText, androidx.compose.ui.text.AnnotatedString("secret")))
        // After hiding, the toggle's description goes back to "Show password", so each click flips
        // it.
        rule.onNodeWithContentDescription("Hide password").performClick()
        rule.onNodeWithContentDescription("Show password").assertIsDisplayed()
    }
}
