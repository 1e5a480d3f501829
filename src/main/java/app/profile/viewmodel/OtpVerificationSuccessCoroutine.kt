/*
 * Handles a successful OTP check by branching on the pending otpVerificationFlow. The email and
 * phone flows write the new value into the account-and-security state as verified, show a message
 * and pop back to the account screen. The delete flow opens the confirmation screen. Every other
 * flow needs a validation token from a PreFieldUpdateOTPVerificationResponseModel. The token goes
 * into pendingValue, then the matching form is reset and its screen is opened. The flow is cleared
 * at the end, so a repeat call stops at the first check.
 */
package app.profile.viewmodel

import app.analytics.AnalyticsHelper
import android.os.Bundle
import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.viewModelScope
import com.dorrino.b2b.R
import com.dorrino.b2b.components.login.model.OTPResponseModel
import com.dorrino.b2b.components.profileRevamp.model.EmailProviderType
import com.dorrino.b2b.components.profileRevamp.model.OTPVerificationFlow
import com.dorrino.b2b.components.profileRevamp.model.PopBackStackState
import com.dorrino.b2b.components.profileRevamp.model.ProfileAccountAndSecurityClickEvent
import com.dorrino.b2b.components.profileRevamp.model.ProfileMainMenuItem
import com.dorrino.b2b.components.profileRevamp.model.UpdatePasswordState
import com.dorrino.b2b.persistence.ApplicationPersistence
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import profile.revamp.navigation.ProfileRevampRoutes.AccountAndSecurityScreen
import profile.revamp.navigation.ProfileRevampRoutes.DeleteAccountConfirmationScreen
import profile.revamp.navigation.ProfileRevampRoutes.DevicesScreen
import profile.revamp.navigation.ProfileRevampRoutes.IdentityProofScreen
import profile.revamp.navigation.ProfileRevampRoutes.PasswordScreen
import profile.revamp.navigation.ProfileRevampRoutes.UpdateEmailScreen
import profile.revamp.navigation.ProfileRevampRoutes.UpdateNameScreen
import profile.revamp.navigation.ProfileRevampRoutes.UpdatePhoneNumberScreen

internal fun ProfileRevampParentViewModel.otpVerificationSuccessCoroutine(resultModel: OTPResponseModel) {
    // With no pending flow the call returns at once and changes nothing.
    val currentOtpFlow = otpVerificationFlow ?: return
    val updateEmailState = updateEmailState
    val profileAccountAndSecurityState = accountSecurityState
    when (currentOtpFlow) {
        OTPVerificationFlow.EMAIL_UPDATE -> {
            // The typed email is read before any update. It then becomes oldEmail, the baseline
            // that later edits are compared against.
            val updatedEmail = updateEmailState.value.emailField.text
            updateEmailState.update {
                it.copy(
                    oldEmail = updatedEmail,
                )
            }
            // Marks the new address as verified and sets the provider to the EMAIL slug.
            profileAccountAndSecurityState.update {
                it.copy(
                    email = updatedEmail,
                    isEmailVerified = true,
                    emailProvider = EmailProviderType.EMAIL.slug,
                )
            }
            val snackMsg = application.applicationContext.getString(R.string.profile_revamp_email_updated_success_banner)
            showError(snackMsg)
            popBackStackToScreen(
                PopBackStackState(
                    AccountAndSecurityScreen,
                    inclusive = false
                )
            )
            // Logs db_profile_field_save with the account-security section and the email field as
            // its info.
            val analyticEventMap = Bundle().apply {
                putString(
                    "section",
                    ProfileMainMenuItem.ACCOUNT_SECURITY.sectionAnalyticValue
                )
                putString("info", ProfileAccountAndSecurityClickEvent.EMAIL.sectionAnalyticValue)
                putString("event_source", "android")
            }
            AnalyticsHelper.logEvent(
                event = "db_profile_field_save",
                bundle = analyticEventMap
            )
        }
        OTPVerificationFlow.PHONE_UPDATE -> {
            val phoneNumberState = phoneNumberState
            // This is false unless the response is a MissingInfoOTPResponseModel with
            // isWhatsappOTPUsed set.
            val isWhatsAppConsentUsed = (resultModel as? OTPResponseModel.MissingInfoOTPResponseModel)?.isWhatsappOTPUsed ?: false
            val updatedPhoneNumber = phoneNumberState.value.phoneNumberField.text
            // The first phone prefix of the selected country has its "+" removed, so "+44" becomes
            // "44". With no country or an empty prefix list, the code falls back to "91".
            val countryCode = phoneNumberState.value.selectedCountry?.phone?.firstOrNull()?.removePrefix("+") ?: "91"
            val countryCodeName = phoneNumberState.value.selectedCountry?.name ?: ""
            phoneNumberState.update {
                it.copy(
                    isPhoneVerified = true
                )
            }
            profileAccountAndSecurityState.update {
                it.copy(
                    phone = updatedPhoneNumber,
                    isPhoneVerified = true,
                    country = countryCodeName,
                    countryCode = countryCode
                )
            }
            // When the consent changed and the WhatsApp OTP was not used, only the consent request
            // is sent. This path shows no phone-updated message and does not pop back. Otherwise
            // the success message is shown and navigation returns to the account screen.
            if (phoneNumberState.value.isConsentChanged() && isWhatsAppConsentUsed.not()) {
                val consentGiven = phoneNumberState.value.isConsentGiven
                viewModelScope.launch(Dispatchers.IO) {
                    val result = lazyAccountRepository.value.sendWhatsappConsent(consentGiven)
                    // Consent is checked again after the request, because the state may have
                    // changed while it ran. Only then is the message shown and the new value
                    // stored as oldConsentValue.
                    if (result && phoneNumberState.value.isConsentChanged()) {
                        val snackMsg = application.applicationContext.getString(R.string.profile_revamp_whatsapp_success_msg)
                        showError(snackMsg)
                        phoneNumberState.update { it.copy(oldConsentValue = it.isConsentGiven) }
                    }
                }
            } else {
                val snackMsg = application.applicationContext.getString(R.string.profile_revamp_phone_number_updated_success_error)
                showError(snackMsg)
                popBackStackToScreen(PopBackStackState(AccountAndSecurityScreen, inclusive = false))
            }
            // The flag is read before launching. The refetch runs on Dispatchers.Default whichever
            // consent branch was taken.
            val isMultipleProfilePresent = ApplicationPersistence.getInstance().getBooleanValue("is_multiple_profile_present", false)
            viewModelScope.launch(Dispatchers.Default) {
                ReFetchOnNumberChange(isMultipleProfilePresent, this@otpVerificationSuccessCoroutine)()
            }
        }
        OTPVerificationFlow.DELETE_ACCOUNT -> {
            navigateToScreen(DeleteAccountConfirmationScreen)
        }
        else -> {
            // Without a token this returns early and skips the reset at the end, so
            // otpVerificationFlow stays set.
            val token = (resultModel as? OTPResponseModel.PreFieldUpdateOTPVerificationResponseModel)?.validationToken ?: return
            pendingValue = token
            when (currentOtpFlow) {
                // Pops back to DevicesScreen. The action then launches with the view model, whose
                // pendingValue already holds the token.
                OTPVerificationFlow.SIGN_OUT_OF_DEVICES -> {
                    popBackStackToScreen(
                        PopBackStackState(
                            route = DevicesScreen,
                            inclusive = false
                        )
                    )
                    viewModelScope.launch {
                        FieldUpdateVerificationSuccessAction(this@otpVerificationSuccessCoroutine)()
                    }
                }
                OTPVerificationFlow.NAME_UPDATE_VERIFICATION -> {
                    // Before opening the screen, the name fields are restored to their saved
                    // values and any errors are cleared.
                    updateNameState.update {
                        it.copy(
                            firstNameField = TextFieldValue(it.oldFirstName),
                            lastNameField = TextFieldValue(it.oldLastName),
                            firstNameFieldError = "",
                            lastNameFieldError = ""
                        )
                    }
                    navigateToScreen(UpdateNameScreen)
                }
                OTPVerificationFlow.PASSWORD_UPDATE_VERIFICATION -> {
                    // Replaces the state with a fresh default first. isUpdatePasswordFlow then
                    // follows whether a password already exists.
                    passwordState.value = UpdatePasswordState()
                    passwordState.update {
                        it.copy(
                            isUpdatePasswordFlow = profileAccountAndSecurityState.value.passwordExists
                        )
                    }
                    navigateToScreen(PasswordScreen)
                }
                OTPVerificationFlow.EMAIL_UPDATE_VERIFICATION -> {
                    updateEmailState.update {
                        it.copy(
                            emailField = TextFieldValue(it.oldEmail),
                            emailFieldError = "",
                        )
                    }
                    navigateToScreen(UpdateEmailScreen)
                }
                OTPVerificationFlow.PHONE_UPDATE_VERIFICATION -> {
                    // The index is null when no phone is saved and -1 when no country name
                    // matches. Both cases give a null selectedCountry. For example, a match at
                    // position 3 selects countries[3].
                    val index = if (profileAccountAndSecurityState.value.phone.isNotEmpty()) {
                        countries.indexOfFirst { it.name == profileAccountAndSecurityState.value.country }
                    } else {
                        null
                    }
                    val selectedCountry = index?.takeIf { it != -1 }?.let { countries[it] }
                    updateCountry(
                        updatePhoneNumber = true,
                        selectedCountry = selectedCountry
                    )
                    // The field and oldPhoneNumber both get the saved phone, and oldCountry
                    // matches selectedCountry. Both consent values start as isCfUser.
                    phoneNumberState.update {
                        it.copy(
                            phoneNumberField = TextFieldValue(profileAccountAndSecurityState.value.phone),
                            oldPhoneNumber = profileAccountAndSecurityState.value.phone,
                            selectedCountry = it.selectedCountry,
                            oldConsentValue = isCfUser,
                            isConsentGiven = isCfUser,
                            isPhoneVerified = profileAccountAndSecurityState.value.isPhoneVerified,
                            oldCountry = it.selectedCountry
                        )
                    }
                    navigateToScreen(UpdatePhoneNumberScreen)
                }
                OTPVerificationFlow.IDENTITY_UPDATE_VERIFICATION -> {
                    navigateToScreen(IdentityProofScreen)
                }
                else -> { }
            }
        }
    }
    // Clearing the flow is reached on every path except the missing-token return above.
    otpVerificationFlow = null
}
