/*
 * Runs one of six profile save actions on the shared view model, chosen by the index fixed at
 * construction. Index 0 validates the update-password form. Only when the form passes and a
 * pending value exists does it log a save event and save that value on IO. Indexes 1 to 4 hand off
 * to the personal-detail, family-member and emergency-contact handlers. Any other index saves an
 * email change when a pending value exists and the email has changed. Form state is written before
 * any save is launched, so a failed check leaves the error visible and skips the save.
 */
package profile.revamp.navigation

import android.os.Bundle
import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsHelper
import app.config2.PasswordStrength
import app.profile.validation.FieldStatus
import app.profile.viewmodel.ProfileRevampParentViewModel
import app.util.ValidationUtils
import com.dorrino.b2b.components.profileRevamp.model.ProfileMainMenuItem
import com.dorrino.b2b.components.profileRevamp.model.TypingInputField
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.updateAndGet
import kotlinx.coroutines.launch

class ProfileRevampActions(
    private val viewModel: ProfileRevampParentViewModel,
    private val index: Int
) : Function0<Unit> {
    override fun invoke() {
        when (index) {
            0 -> {
                // A BREACHED or VERY_WEAK strength fails at once, without running the
                // password-match check.
                val weakStrengths = arrayOf(PasswordStrength.BREACHED, PasswordStrength.VERY_WEAK)
                val passwordState = viewModel.updatePasswordState
                val isWeak = weakStrengths.contains(passwordState.value.passwordStrength)
                // isValid stays false on the weak path, so the save block below is skipped there.
                var isValid = false
                if (isWeak) {
                    // On this path passwordValidationState keeps its previous value. Only the
                    // status, the pass flag and the typing field change.
                    passwordState.updateAndGet {
                        it.copy(
                            textInputState = FieldStatus.ERROR,
                            isValidationPassed = false,
                            typingInputField = TypingInputField.NONE
                        )
                    }
                } else {
                    // Checks the new password against the confirmation text, with false passed as
                    // the third argument.
                    val result = ValidationUtils.validatePasswords(
                        passwordState.value.newPasswordField.text,
                        passwordState.value.confirmPasswordField.text,
                        false
                    )
                    isValid = result.isValid
                    // For example, a valid result stores SUCCESS and isValidationPassed true. An
                    // invalid result stores ERROR. Either way the result is kept in
                    // passwordValidationState.
                    passwordState.updateAndGet {
                        it.copy(
                            textInputState = if (isValid) FieldStatus.SUCCESS else FieldStatus.ERROR,
                            passwordValidationState = result,
                            isValidationPassed = isValid,
                            typingInputField = TypingInputField.NONE
                        )
                    }
                }
                if (isValid) {
                    val pendingValue = viewModel.pendingValue
                    // If pendingValue is null, nothing is logged or saved even though validation
                    // passed.
                    if (pendingValue != null) {
                        val analyticsBundle = Bundle()
                        analyticsBundle.putString("section", ProfileMainMenuItem.ACCOUNT_SECURITY.sectionAnalyticValue)
                        analyticsBundle.putString("info", "password")
                        // Records whether sign-out from all devices was checked at the moment of
                        // saving.
                        analyticsBundle.putBoolean("all_device_select", passwordState.value.isSignOutFromAllDeviceChecked)
                        analyticsBundle.putString("event_source", "android")
                        AnalyticsHelper.logEvent("db_profile_field_save", analyticsBundle)

                        viewModel.viewModelScope.launch(Dispatchers.IO) {
                            viewModel.saveProfileField(pendingValue)
                        }
                    }
                }

            }
            1 -> {
                // This call runs directly on the caller's thread, unlike the launched branches.
                viewModel.onPersonalDetailSaveClick()

            }
            2 ->{
                viewModel.viewModelScope.launch(Dispatchers.Default) {
                    viewModel.onAddFamilyMemberDismissed()
                }

            }
            3->{
                viewModel.viewModelScope.launch(Dispatchers.IO) {
                    viewModel.confirmDeleteEmergencyContact()
                }

            }
            4 ->{
                viewModel.viewModelScope.launch(Dispatchers.IO) {
                    viewModel.saveEmergencyContact()
                }

            }
            else ->{
                val pendingValue = viewModel.pendingValue
                // Both a pending value and a changed email are required; otherwise the click does
                // nothing.
                if (pendingValue != null && viewModel.updateEmailState.value.isEmailChanged) {
                    viewModel.viewModelScope.launch(Dispatchers.Default) {
                        viewModel.onUpdateEmailSaveClick(pendingValue)
                    }
                }
            }
        }
    }
}
