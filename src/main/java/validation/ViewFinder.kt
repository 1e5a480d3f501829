package validation

/** Checks a new password and its confirmation against the sign-up password rules. */
object ViewFinder {

    /**
     * With enforceRules the three rules apply (at least 8 characters; an upper- and a lower-case
     * letter; a digit together with a symbol); without, only the length. The confirmation must
     * match either way.
     */
    fun validateAndGetPasswordInputState(password: String, confirmPassword: String, enforceRules: Boolean): PasswordValidation =
        if (enforceRules) {
            PasswordValidation(
                3,
                password.length < 8,
                !password.any { it.isUpperCase() } || !password.any { it.isLowerCase() },
                !password.matches(Regex(".*\\d.*")) || password.matches(Regex("[A-Za-z\\d]*")),
                password != confirmPassword
            )
        } else {
            PasswordValidation(1, password.length < 8, isConfirmFieldError = password != confirmPassword)
        }
}
