package app.login.ui2

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.input.TextFieldValue
import com.dorrino.b2b.components.login.model.RecipientType

/**
 * Captures every argument of RecipientForm (the create-account form) so the screen can be passed
 * around as a plain object and drawn later through invoke. All values are fixed when the object is
 * built, so a changed field or flag needs a new instance before it shows on screen.
 */
class RecipientFormLambda(
    val recipient: String,
    val recipientCountryCode: String,
    val recipientType: RecipientType,
    val firstNameField: TextFieldValue,
    val firstNameFieldError: String,
    val lastNameField: TextFieldValue,
    val lastNameFieldError: String,
    val firstCheckboxChecked: Boolean,
    val secondCheckboxChecked: Boolean,
    val thirdCheckboxChecked: Boolean,
    val checkBoxError: String,
    val isLoading: Boolean,
    val onClose: () -> Unit,
    val onFirstNameChange: (String) -> Unit,
    val onLastNameChange: (String) -> Unit,
    val onCheckboxChange: (Boolean) -> Unit,
    val onCheckbox2Change: (Boolean) -> Unit,
    val onCheckbox3Change: (Boolean) -> Unit,
    val onTermsClick: () -> Unit,
    val onLinkClick: () -> Unit,
    val onSubmit: () -> Unit
) {
    /**
     * Forwards every captured value, unchanged and by the same name, so a parameter added to
     * RecipientForm must be added here as a property too.
     */
    @Composable
    operator fun invoke() {
        RecipientForm(
            recipient = recipient,
            recipientCountryCode = recipientCountryCode,
            recipientType = recipientType,
            firstNameField = firstNameField,
            firstNameFieldError = firstNameFieldError,
            lastNameField = lastNameField,
            lastNameFieldError = lastNameFieldError,
            firstCheckboxChecked = firstCheckboxChecked,
            secondCheckboxChecked = secondCheckboxChecked,
            thirdCheckboxChecked = thirdCheckboxChecked,
            checkBoxError = checkBoxError,
            isLoading = isLoading,
            onClose = onClose,
            onFirstNameChange = onFirstNameChange,
            onLastNameChange = onLastNameChange,
            onCheckboxChange = onCheckboxChange,
            onCheckbox2Change = onCheckbox2Change,
            onCheckbox3Change = onCheckbox3Change,
            onTermsClick = onTermsClick,
            onLinkClick = onLinkClick,
            onSubmit = onSubmit
        )
    }
}
