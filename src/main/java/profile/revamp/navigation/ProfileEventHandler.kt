/*
 * Single-argument callback whose mode decides the argument's type and the state it drives. The
 * argument is a contact id for the emergency-contact delete dialog, an OTP response that starts
 * verification-success work, or a text value for the email field. Each branch casts the argument,
 * so a value of the wrong type throws ClassCastException.
 */
package profile.revamp.navigation

import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.viewModelScope
import app.adapters.MixedCallbackAdapter
import app.profile.viewmodel.otpVerificationSuccessCoroutine
import kotlinx.coroutines.Dispatchers
import app.profile.viewmodel.ProfileRevampParentViewModel
import com.dorrino.b2b.R
import com.dorrino.b2b.components.login.model.OTPResponseModel
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class ProfileEventHandler (
    val parent: ProfileRevampParentViewModel,
    val mode: Int
) : (Any?) -> Unit {

    override fun invoke(p1: Any?) {
        when (mode) {
            0 -> {
                val contactId = p1 as Int
                // A contact can't be deleted when fewer than two are listed. With a single contact
                // the user only sees a toast, and the dialog state is left untouched.
                if (parent.emergencyContactItemsLiveData.size < 2) {
                    parent.showToast(
                        parent.getString(R.string.can_t_delete_only_emergency_contact_delete_something_else)
                    )
                } else {
                    parent.emergencyContactState.update {
                        it.copy(
                            // Toggles the delete dialog: opens it for this contact or closes an open one
                            showDeleteDialogForId = if (it.showDeleteDialogForId == null) contactId else null
                        )
                    }
                }
            }

            1 -> {
                val response = p1 as OTPResponseModel
                // Runs on Dispatchers.Default inside viewModelScope, so the work is cancelled when
                // the view model is cleared.
                parent.viewModelScope.launch(Dispatchers.Default) { parent.otpVerificationSuccessCoroutine(response) }
            }

            else -> {
                val value = p1 as TextFieldValue
                parent.updateEmailState.update {
                    it.copy(emailField = value)
                }
            }
        }
    }
}
