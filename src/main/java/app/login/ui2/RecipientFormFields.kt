package app.login.ui2

import androidx.compose.runtime.Composer
import androidx.compose.runtime.callComposable
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import com.dorrino.b2b.components.login.model.RecipientType

/**
 * The recipient form (RecipientForm) in compiled form, as RecipientFormContent restarts it. The
 * name callbacks here take a TextFieldValue, so a typed name is passed on with the cursor at its
 * end; the check boxes report their Boolean. [recipientName] and [hasNextStep] are carried by the
 * caller but RecipientForm has nothing that shows them.
 */
fun RecipientFormFields(
    recipient: String,
    recipientName: String?,
    recipientCountryCode: String,
    recipientType: RecipientType,
    firstNameField: TextFieldValue,
    firstNameFieldError: String,
    lastNameField: TextFieldValue,
    lastNameFieldError: String,
    firstCheckboxChecked: Boolean,
    secondCheckboxChecked: Boolean,
    thirdCheckboxChecked: Boolean,
    checkBoxError: String,
    isLoading: Boolean,
    hasNextStep: Boolean,
    onClose: () -> Any?,
    onFirstNameChange: (TextFieldValue) -> Unit,
    onLastNameChange: (Any?) -> Unit,
    onCheckboxChange: (Any?) -> Unit,
    onCheckbox2Change: (Any?) -> Unit,
    onCheckbox3Change: (Any?) -> Unit,
    onTermsClick: () -> Unit,
    onLinkClick: () -> Unit,
    onSubmit: () -> Unit,
    composer: Composer,
    changed: Int,
    changed1: Int,
    changed2: Int
) = callComposable(composer) {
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
        onClose = { onClose() },
        onFirstNameChange = { onFirstNameChange(TextFieldValue(it, TextRange(it.length))) },
        onLastNameChange = { onLastNameChange(TextFieldValue(it, TextRange(it.length))) },
        onCheckboxChange = { onCheckboxChange(it) },
        onCheckbox2Change = { onCheckbox2Change(it) },
        onCheckbox3Change = { onCheckbox3Change(it) },
        onTermsClick = onTermsClick,
        onLinkClick = onLinkClick,
        onSubmit = onSubmit
    )
}
