package app.login.viewmodel

import com.dorrino.b2b.components.login.model.LoginModel

class CreateAccountSignInCoroutine(private val viewModel: LoginSignupRevampViewModel) {
    /**
     * Builds a LoginModel from the create-account fields and signs in an existing user without the
     * sync loader.
     */
    fun invoke() {
        // resetPin is true on this path; the unnamed nulls fill positional model fields left
        // unset.
        viewModel.signInExistingUser(
            loginModel = LoginModel(
                firstName = viewModel.createAccountState.value.firstNameField.text,
                lastName = viewModel.createAccountState.value.lastNameField.text,
                email = viewModel.createAccountState.value.email,
                otp = viewModel.createAccountState.value.otpEntered,
                null,
                null,
                null,
                mobileNumber = viewModel.createAccountState.value.mobile,
                null,
                countryCode = viewModel.createAccountState.value.countryCode,
                country = viewModel.createAccountState.value.country
            ),
            showSyncLoading = false,
            resetPin = true,
            { token, user ->
                viewModel.onLoginSuccess(token, user, viewModel, loginType = null)
            }
        )
    }
}
