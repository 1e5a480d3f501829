package validation

/**
 * Which password rules the typed text breaks: each flag is true when its rule fails (under 8
 * characters; missing an upper- or lower-case letter; no digit, or digits without a symbol).
 * ruleCount is how many rules the form enforces. The default breaks nothing.
 */
data class PasswordValidation(
    val ruleCount: Int = 3,
    val isLengthError: Boolean = false,
    val isCaseError: Boolean = false,
    val isNumberOrSymbolError: Boolean = false,
    /** The confirmation differs from the password. */
    val isConfirmFieldError: Boolean = false
) {
    /** True when no enforced rule fails. */
    val isValid: Boolean
        get() = !isLengthError && !isCaseError && !isNumberOrSymbolError && !isConfirmFieldError
}
