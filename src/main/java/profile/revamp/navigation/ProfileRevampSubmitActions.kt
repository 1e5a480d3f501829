/*
 * Handles two submit buttons, with kind choosing the action: kind 0 removes the avatar, and any
 * other kind checks the reset-password entry and starts the reset. The entry is classed as a phone
 * or an email. It is then checked against the selected country or the email pattern. On failure a
 * message is set and invoke returns early. Only an entry that passes is logged and sent to
 * resetPasswordSubmit on the IO dispatcher.
 */
package profile.revamp.navigation

import app.analytics.AnalyticsHelper
import android.text.TextUtils
import android.util.Patterns
import androidx.core.os.bundleOf
import androidx.lifecycle.viewModelScope
import com.dorrino.b2b.R
import com.dorrino.b2b.components.login.model.RecipientType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.profile.viewmodel.ProfileRevampParentViewModel

// kind selects which profile action this callback performs
class ProfileRevampSubmitActions(
    val viewModel: ProfileRevampParentViewModel,
    val kind: Int
) : () -> Unit {
    override fun invoke() {
        val viewModel = viewModel
        when (kind) {
            0 -> viewModel.mainPageState.value.let {
                // Removal is ignored while an avatar save or removal is in progress, so this
                // button never starts overlapping avatar calls.
                if (!it.isAvatarRemoveInProgress && !it.isAvatarSaveInProgress) {
                    viewModel.viewModelScope.launch(Dispatchers.IO) {
                        viewModel.removeAvatar()
                    }
                }
            }
            else -> {
                val emailNumberField = viewModel.resetPasswordState.value.emailNumberField.annotatedString.text
                // A blank or whitespace-only entry stops here with a prompt to enter an email or
                // mobile number.
                if (emailNumberField.isBlank()) {
                    viewModel.setResetPasswordMessage(R.string.please_enter_email_mobile)
                } else {
                    // An entry counts as a phone only if every character is a digit. An entry like
                    // "+4412" is treated as an email and then fails the email pattern.
                    val phoneUsername = TextUtils.isDigitsOnly(emailNumberField)
                    // The recipient type is stored before validation, so it stays updated even
                    // when a later check rejects the entry.
                    viewModel.resetPasswordState.update {
                        it.copy(
                            emailNumberFieldError = "",
                            recipientType = if (phoneUsername) RecipientType.PHONE else RecipientType.EMAIL,
                        )
                    }
                    when (phoneUsername) {
                        true -> {
                            val country = viewModel.resetPasswordState.value.selectedCountry
                            if (country == null) {
                                viewModel.setResetPasswordMessage(R.string.please_enter_valid_mobile_number)
                                // This return exits invoke itself, not just the when branch, so
                                // nothing is logged or submitted.
                                return
                            }
                            // The length must lie inside the country's phoneLength range. A null
                            // range fails, because null != true.
                            if (country.phoneLength?.contains(emailNumberField.length) != true) {
                                viewModel.setResetPasswordMessage(R.string.please_enter_valid_mobile_number)
                                return
                            }
                        }
                        else -> {
                            if (!Patterns.EMAIL_ADDRESS.matcher(emailNumberField).matches()) {
                                viewModel.setResetPasswordMessage(R.string.please_enter_valid_email)
                                return
                            }
                        }
                    }
                    // This runs only once every check above has passed.
                    AnalyticsHelper.logEvent("auth_reset_pw_click", bundleOf(
                        "type" to if (phoneUsername) "phone" else "email",
                        "event_source" to "android",
                        "source" to "profile_section"
                    ))
                    viewModel.viewModelScope.launch(Dispatchers.IO) {
                        viewModel.resetPasswordSubmit(isPhone = phoneUsername)
                    }
                }
            }
        }
    }
}
