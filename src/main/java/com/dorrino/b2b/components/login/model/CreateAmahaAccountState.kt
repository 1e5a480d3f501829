package com.dorrino.b2b.components.login.model

import androidx.compose.ui.text.input.TextFieldValue

/**
 * Immutable form state for account creation. Most flags default false, but isAbove18Checked and
 * isWhatsappConsentChecked start true and isSignUp defaults true. otpEntered and email are
 * nullable, so null and empty both occur. Name fields start as empty TextFieldValue values, matching the
 * password fields.
 */
data class CreateAmahaAccountState(
    val otpEntered: String? = "",
    val recipient: String = "",
    val imageString : String = "",
    val recipientType: RecipientType = RecipientType.EMAIL,
    val email: String? = null,
    val mobile: String? = null,
    val countryCode: String = "",
    val country: String = "",
    val authProviderDataToken: String? = null,
    val authProviderType: LoginSignupFlow? = null,
    val firstNameField: TextFieldValue = TextFieldValue(""),
    val lastNameField: TextFieldValue = TextFieldValue(""),
    val isTermsAndConditionsChecked: Boolean = false,
    val isAbove18Checked: Boolean = true,
    val isWhatsappConsentChecked: Boolean = true,
    val firstNameFieldError: String = "",
    val lastNameFieldError: String = "",
    val checkBoxError: String = "",
    val createAccountInProgress: Boolean = false,
    val isSocialAuth: Boolean = false,
    val isB2BInfraFlow: Boolean = false,
    val isSignUp: Boolean = true,
    /** Whether the account dialog is shown. */
    val showDialog: Boolean = false,
)
