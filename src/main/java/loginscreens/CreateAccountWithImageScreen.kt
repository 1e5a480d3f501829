package loginscreens

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.input.TextFieldValue
import app.login.ui2.RecipientForm
import com.dorrino.b2b.components.login.model.RecipientType
import images.RemoteImage

/**
 * The create-account form of the organisation activation flow: the organisation's image (the
 * email-or-number screen's [imageUri]; none when blank) over the plain account form. [isSignUp]
 * tells a new account from an existing one joining the organisation; the submit handler reads it
 * from the state at click time, so the form itself looks the same for both. The names arrive as
 * plain text from the form and go on as TextFieldValues.
 */
@Composable
fun CreateAccountWithImageScreen(
    recipient: String,
    imageUri: String,
    countryCode: String,
    recipientType: RecipientType,
    firstName: TextFieldValue,
    firstNameError: String,
    lastName: TextFieldValue,
    lastNameError: String,
    isAbove18: Boolean,
    isWhatsAppConsent: Boolean,
    isTermsAccepted: Boolean,
    isTermsError: String,
    loading: Boolean,
    isSignUp: Boolean,
    onSignIn: () -> Unit,
    onFirstNameChange: (TextFieldValue) -> Unit,
    onlastNameChange: (TextFieldValue) -> Unit,
    onAge: (Boolean) -> Unit,
    onWhatsApp: (Boolean) -> Unit,
    onTerms: (Boolean) -> Unit,
    onTermsClick: () -> Unit,
    onPrivacyClick: () -> Unit,
    onSubmit: () -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .verticalScroll(rememberScrollState()),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        if (imageUri.isNotBlank()) {
            RemoteImage(
                url = imageUri,
                contentDescription = null,
                modifier = Modifier
                    .padding(top = dimensionResource(2131166636))
                    .height(dimensionResource(2131166648))
            )
        }
        RecipientForm(
            recipient = recipient,
            recipientCountryCode = countryCode,
            recipientType = recipientType,
            firstNameField = firstName,
            firstNameFieldError = firstNameError,
            lastNameField = lastName,
            lastNameFieldError = lastNameError,
            firstCheckboxChecked = isAbove18,
            secondCheckboxChecked = isWhatsAppConsent,
            thirdCheckboxChecked = isTermsAccepted,
            checkBoxError = isTermsError,
            isLoading = loading,
            onClose = onSignIn,
            onFirstNameChange = { onFirstNameChange(TextFieldValue(it)) },
            onLastNameChange = { onlastNameChange(TextFieldValue(it)) },
            onCheckboxChange = onAge,
            onCheckbox2Change = onWhatsApp,
            onCheckbox3Change = onTerms,
            onTermsClick = onTermsClick,
            onLinkClick = onPrivacyClick,
            onSubmit = onSubmit,
        )
    }
}
