/*
 * Runs the profile save and confirm buttons, with kind choosing the action. Kind 0 saves the
 * chosen avatar, and kind 1 confirms logging out of all devices using the pending value. Kind 2
 * clears the emergency-contact country search, and any other kind validates and saves the phone
 * number. The phone path reads phoneNumberState and either sets an error or clears it. It then
 * opens the OTP screen, sends only a WhatsApp consent change, or stops. Long-running calls are
 * launched in viewModelScope on the IO dispatcher.
 */
package profile.revamp.navigation

import app.analytics.AnalyticsHelper
import android.app.Application
import android.text.TextUtils
import androidx.compose.ui.text.input.TextFieldValue
import androidx.core.os.bundleOf
import androidx.lifecycle.viewModelScope
import com.dorrino.b2b.R
import com.dorrino.b2b.components.login.model.OTPType
import com.dorrino.b2b.components.login.model.ScreenLaunchedFrom
import com.dorrino.b2b.components.profileRevamp.model.OTPVerificationFlow
import com.dorrino.b2b.components.profileRevamp.model.ProfileMainMenuItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.profile.viewmodel.ProfileRevampParentViewModel

// kind selects which profile action this callback performs
class ProfileRevampSaveActions(
    val viewModel: ProfileRevampParentViewModel,
    val kind: Int
) : () -> Unit {
    override fun invoke() {
        val viewModel = viewModel
        when (kind) {
            0 -> {
                val avatarId = viewModel.avatarId
                // A save is skipped while an avatar save or removal is already running, and also
                // when no avatar has been picked.
                val isBusy = viewModel.mainPageState.value.let { it.isAvatarRemoveInProgress || it.isAvatarSaveInProgress }
                if (!isBusy && avatarId != null) {
                    viewModel.viewModelScope.launch(Dispatchers.IO) {
                        viewModel.saveAvatar(avatarId = avatarId)
                    }
                }
            }
            // Without a pending value the confirmation is dropped. With one, the value is captured
            // and passed into the coroutine.
            1 -> viewModel.pendingValue?.let {
                viewModel.viewModelScope.launch(Dispatchers.IO) {
                    viewModel.confirmLogOutAllDevices(it)
                }
            }
            2 -> {
                // The field is cleared first and then updateCountry(includeAll = true) runs. An
                // empty search then shows the full list, as on the empty-text search path.
                viewModel.emergencyAddNewState.update { it.copy(searchField = TextFieldValue("")) }
                viewModel.updateCountry(includeAll = true)
            }
            else -> {
                val phoneNumberState = viewModel.phoneNumberState
                val phoneText = phoneNumberState.value.let { it.phoneNumberField.annotatedString.text }
                // A valid number is digits only, with a length inside the selected country's
                // phoneLength. For a country whose range covers 10, a 10-digit entry passes and a
                // 9-digit one fails. With no country selected, the check is false.
                val isPhoneValid = TextUtils.isDigitsOnly(phoneText) &&
                    (phoneNumberState.value.selectedCountry?.phoneLength?.contains(phoneText.length) == true)
                // Without a pending value the method returns here, before any error message or
                // analytics, even for an invalid number.
                val confirmedNumber = viewModel.pendingValue ?: return
                if (!isPhoneValid) {
                    phoneNumberState.update {
                        it.copy(
                            phoneNumberError = viewModel.getApplication<Application>()
                                .applicationContext.getString(R.string.please_enter_valid_mobile_number),
                        )
                    }
                } else {
                    AnalyticsHelper.logEvent(
                        "db_profile_field_save",
                        bundleOf(
                            "section" to ProfileMainMenuItem.ACCOUNT_SECURITY.sectionAnalyticValue,
                            "info" to "phone",
                            "event_source" to "android",
                        )
                    )
                    // A passing number clears any earlier error before the next step is chosen.
                    phoneNumberState.update {
                        it.copy(
                            phoneNumberError = "",
                        )
                    }
                    // A changed or still unverified number goes through OTP verification. Only an
                    // unchanged, verified number lets a consent-only change be sent directly. With
                    // neither case, nothing more happens.
                    if (phoneNumberState.value.isNumberChanged() || !phoneNumberState.value.isPhoneVerified) {
                        viewModel.otpVerificationFlow = OTPVerificationFlow.PHONE_UPDATE
                        val otpType = OTPType.UPDATE_INFO.label
                        val sourceValue = phoneNumberState.value.phoneNumberField.annotatedString.text
                        val screenLaunchedFrom = ScreenLaunchedFrom.PHONE.infoName
                        val countryCode = viewModel.getApplication<Application>()
                            .applicationContext.getString(R.string.orCountryCode)
                        // The dialling code is the first entry of the country's phone list with
                        // its plus sign removed, so "+44" becomes "44". If the country or list is
                        // missing it falls back to "91", and the name falls back to "India".
                        val code = phoneNumberState.value.selectedCountry?.phone
                            ?.let { it.firstOrNull() }
                            ?.removePrefix("+") ?: "91"
                        val country = phoneNumberState.value.selectedCountry?.name ?: "India"
                        // The last argument is true only when consent was given and isCfUser is
                        // false.
                        viewModel.navigateToScreen(ProfileRevampRoutes.OtpScreen(
                            otpType, false, sourceValue, screenLaunchedFrom, countryCode, code, country,
                            confirmedNumber, phoneNumberState.value.isConsentGiven && !viewModel.isCfUser
                        ))
                    } else if (phoneNumberState.value.isConsentChanged()) {
                        val consentGiven = phoneNumberState.value.isConsentGiven
                        viewModel.viewModelScope.launch(Dispatchers.IO) {
                            viewModel.sendWhatsAppConsent(consentGiven)
                        }
                    }
                }
            }
        }
    }
}
