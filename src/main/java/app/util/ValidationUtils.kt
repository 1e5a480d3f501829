package app.util

import validation.PasswordValidation

/** Checks of what the user typed into the app's forms. */
object ValidationUtils {

    /**
     * Checks [password] against the password rules (at least 8 characters; upper- and lower-case
     * letters; a digit and a symbol) and, unless [ignoreConfirmation], that [confirmPassword]
     * repeats it.
     */
    @JvmStatic
    fun validatePasswords(password: String, confirmPassword: String, ignoreConfirmation: Boolean): PasswordValidation =
        PasswordValidation(
            ruleCount = 3,
            isLengthError = password.length < 8,
            isCaseError = !password.any { it.isUpperCase() } || !password.any { it.isLowerCase() },
            isNumberOrSymbolError = !password.matches(Regex(".*\\d.*")) || password.matches(Regex("[A-Za-z\\d]*")),
            isConfirmFieldError = !ignoreConfirmation && password != confirmPassword
        )
}
