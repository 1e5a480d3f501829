/*
 * Renders UpdatePasswordScreen from a single UpdatePasswordState and checks the title and the
 * error texts it shows. Each case sets a strength, an error status and a PasswordValidation with
 * chosen flags. Together the cases pin down that the breached error outranks the rule error, and
 * that the rule error outranks the mismatch error.
 */
package app.profile.ui

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import app.config2.PasswordStrength
import app.profile.validation.FieldStatus
import com.dorrino.b2b.components.profileRevamp.model.UpdatePasswordState
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import validation.PasswordValidation

/** The profile's change-password screen: which error shows under which field, and the title of each flow. */
@RunWith(RobolectricTestRunner::class)
class UpdatePasswordScreenTest {
    @get:Rule
    val rule = createEmptyComposeRule()

    /**
     * Builds a fresh activity per call; each test calls show only once.
     */
    private fun show(state: UpdatePasswordState) {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        // The two { it } lambdas hand back their input unchanged; every other callback does
        // nothing.
        activity.setContent { UpdatePasswordScreen(state, {}, { it }, { it }, {}, {}, {}, {}) }
    }

    /**
     * The rule error's literal text, matched whole in every test.
     */
    private val invalid = "Password must have at least 8 characters, upper- and lower-case letters, and a number or symbol"

    @Test
    fun aBreachedPasswordShowsTheFixedErrorInTheResetFlow() {
        // Reset flow, a breached password and a length error: the title reads "Reset password",
        // and the breached text replaces the rule error.
        show(UpdatePasswordState(isUpdatePasswordFlow = false, passwordStrength = PasswordStrength.BREACHED,
            textInputState = FieldStatus.ERROR, passwordValidationState = PasswordValidation(isLengthError = true)))
        rule.onNodeWithText("Reset password").assertExists()
        rule.onNodeWithText("Static Password Breached Error Text").assertExists()
        rule.onNodeWithText(invalid).assertDoesNotExist()
    }

    @Test
    fun aBrokenRuleShowsUnderTheNewPasswordAndHidesTheMismatch() {
        // Update flow (the default) with a case error and a confirm error: only the rule error
        // shows, and the mismatch stays hidden.
        show(UpdatePasswordState(passwordStrength = PasswordStrength.WEAK, textInputState = FieldStatus.ERROR,
            passwordValidationState = PasswordValidation(isCaseError = true, isConfirmFieldError = true)))
        rule.onNodeWithText("Update password").assertExists()
        rule.onNodeWithText(invalid).assertExists()
        rule.onNodeWithText("Passwords do not match").assertDoesNotExist()
    }

    @Test
    fun aMismatchAloneShowsUnderTheConfirmation() {
        // A BEST password with only the confirm flag set: the mismatch error shows and the rule
        // error does not.
        show(UpdatePasswordState(passwordStrength = PasswordStrength.BEST, textInputState = FieldStatus.ERROR,
            passwordValidationState = PasswordValidation(isConfirmFieldError = true)))
        rule.onNodeWithText("Passwords do not match").assertExists()
        rule.onNodeWithText(invalid).assertDoesNotExist()
    }
}
