/*
 * Single-argument callback whose mode picks the action. Mode 0 takes a Boolean that selects email
 * over phone, builds an OtpScreen route for the pending info update and navigates to it. Mode 1
 * starts the community-username handling in the background, and other modes write the first-name
 * field of the update-name form. The OTP branch needs parent.currentInfoUpdateType to be set
 * beforehand, and it sets parent.otpVerificationFlow before navigating.
 */
package profile.revamp.navigation

import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.viewModelScope
import app.profile.viewmodel.CommunityUsernameInput
import app.profile.viewmodel.ProfileRevampParentViewModel
import com.dorrino.b2b.R
import com.dorrino.b2b.components.login.model.OTPType
import com.dorrino.b2b.components.login.model.ScreenLaunchedFrom
import com.dorrino.b2b.components.profileRevamp.model.OTPVerificationFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import profile.revamp.navigation.ProfileRevampRoutes.OtpScreen

class ProfileUpdateHandler (
    val parent: ProfileRevampParentViewModel,
    val mode: Int
) : (Any?) -> Unit {

    override fun invoke(p1: Any?) {
        when (mode) {
            0 -> {
                val isEmail = p1 as Boolean
                // With no pending update type, the call returns before any state changes or
                // navigation.
                val type = parent.currentInfoUpdateType ?: return
                var title: String
                var flow: OTPVerificationFlow
                var context: android.content.Context
                val label: String
                val infoName: String
                // Branches by the enum's declaration position. Each of ordinals 0 to 6 fixes the
                // verification flow, OTP label, launch-source name and screen title; any other
                // ordinal throws NoWhenBranchMatchedException.
                when (type.ordinal) {
                    2 -> {
                        flow = OTPVerificationFlow.PASSWORD_UPDATE_VERIFICATION
                        label = OTPType.UPDATE_FIELD_PASSWORD.label
                        infoName = ScreenLaunchedFrom.UPDATE_PASSWORD_VERIFICATION.infoName
                        context = parent.applicationContext
                        // The password title depends on whether a password already exists and
                        // picks one of two string resources.
                        if (parent.accountSecurityState.value.passwordExists) {
                            title = context.getString(2132019945)
                        } else {
                            title = context.getString(2132017260)
                        }
                    }
                    1-> {
                        flow = OTPVerificationFlow.NAME_UPDATE_VERIFICATION
                        label = OTPType.UPDATE_FIELD_NAME.label
                        infoName = ScreenLaunchedFrom.UPDATE_NAME_VERIFICATION.infoName
                        title = parent.getString(R.string.add_name)
                    }
                    3 -> {
                        flow = OTPVerificationFlow.PHONE_UPDATE_VERIFICATION
                        label = OTPType.UPDATE_FIELD_PHONE.label
                        infoName = ScreenLaunchedFrom.UPDATE_PHONE_VERIFICATION.infoName
                        title = parent.getString(R.string.accountandsecurityViewact9)
                    }
                    0 -> {
                        flow = OTPVerificationFlow.SIGN_OUT_OF_DEVICES
                        label = OTPType.UPDATE_FIELD_DEVICE.label
                        infoName = ScreenLaunchedFrom.DEVICES_SIGN_OUT.infoName
                        title = parent.getString(R.string.verify_text)
                    }
                    4 -> {
                        flow = OTPVerificationFlow.EMAIL_UPDATE_VERIFICATION
                        label = OTPType.UPDATE_FIELD_EMAIL.label
                        infoName = ScreenLaunchedFrom.UPDATE_EMAIL_VERIFICATION.infoName
                        title = parent.getString(R.string.add_email_address)
                    }
                    // Ordinals 0 and 6 share the devices sign-out flow and label but differ in
                    // launch source and title.
                    6-> {
                        flow = OTPVerificationFlow.SIGN_OUT_OF_DEVICES
                        label = OTPType.UPDATE_FIELD_DEVICE.label
                        infoName = ScreenLaunchedFrom.MANAGE_DEVICES.infoName
                        title = parent.getString(R.string.continue_text)
                    }
                    5-> {
                        flow = OTPVerificationFlow.IDENTITY_UPDATE_VERIFICATION
                        label = OTPType.UPDATE_FIELD_IDENTITY.label
                        infoName = ScreenLaunchedFrom.UPDATE_IDENTITY_VERIFICATION.infoName
                        title = parent.getString(R.string.custom_change_identity_title)
                    }
                    else -> {
                        throw NoWhenBranchMatchedException()
                    }
                }
                // This is stored on the parent before navigating, so it already holds this flow
                // when the route is opened.
                parent.otpVerificationFlow = flow
                var prefill: String
                var countryCode: String
                // For email, the recipient is the stored email, and the phone country code and
                // country are both empty strings. For phone, all three come from
                // accountSecurityState.
                if (isEmail) {
                    prefill = parent.accountSecurityState.value.email
                } else {
                    prefill = parent.accountSecurityState.value.phone
                }
                if (isEmail) {
                    countryCode = ""
                } else {
                    countryCode = parent.accountSecurityState.value.countryCode
                }
                var str: String
                if (isEmail) {
                    str = ""
                } else {
                    str = parent.accountSecurityState.value.country
                }
                // isResetPassword is always null and isUpdatingIdentity always true for routes
                // built here.
                val route = OtpScreen(
                    otpTypeLabel = label,
                    isEmail = isEmail,
                    recipient = prefill,
                    screenLaunchedFromInfoName = infoName,
                    screenTitle = title,
                    recipientPhoneCountryCode = countryCode,
                    recipientPhoneCountry = str,
                    isResetPassword = null,
                    isUpdatingIdentity = true
                )
                parent.navigateToScreen(route)
            }

            1 -> {
                val value = p1 as TextFieldValue
                // The username input is handled on Dispatchers.Default in viewModelScope, so it
                // doesn't run on the caller's thread.
                parent.viewModelScope.launch(Dispatchers.Default) { CommunityUsernameInput(parent, value)() }
            }

            else -> {
                val value = p1 as TextFieldValue
                // update applies the copy atomically to updateNameState and changes only
                // firstNameField.
                parent.updateNameState.update {
                    it.copy(firstNameField = value)
                }
            }
        }
    }
}
