package login

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * State of the create-account form; CallbackAdapter kind 18 clears the invalid-email flag when the
 * e-mail text changes.
 */
class CreateAccountViewModel : ViewModel() {

    data class AccountState(
        val isEmailInvalid: Boolean = false
    )

    val accountState = MutableStateFlow(AccountState())
}
