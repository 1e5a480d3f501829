package app.login.viewmodel

import com.dorrino.b2b.components.login.model.LoginModel

class CreateAccountSignInCoroutine(private val viewModel: LoginSignupRevampViewModel) {
    /**
     * Builds a LoginModel from the create-account fields and signs in an existing user without the
     * sync loader.
     */
    fun invoke() {
        viewModel.signInExistingUser(
            loginModel = LoginModel(
                firstname = viewModel.createAccountState.value.firstNameField.text,
                lastname = viewModel.createAccountState.value.lastNameField.text,
                email = viewModel.createAccountState.value.email,
                otp = viewModel.createAccountState.value.otpEntered,
                mobileOtp = null,
                emailOtp = null,
                originalEmailOtp = null,
                mobile = viewModel.createAccountState.value.mobile,
                password = null,
                countryCode = viewModel.createAccountState.value.countryCode,
                country = viewModel.createAccountState.value.country
            ),
            // Not an optional verification, so failures are shown; the create-account branch
            // (isFallback) fetches the user and applies the WhatsApp consent.
            isOptionalVerification = false,
            isFallback = true,
            // Success continues through the post-auth route; an error text was already shown.
            onResult = { }
        )
    }
}
