package validation

import android.content.Context
import com.dorrino.b2b.R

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

    /**
     * The error text for the first failing rule, in the order PasswordValidationState.getValidInfo
     * uses: with the native password form each rule is named; otherwise one message covers the
     * password rules. Nothing failing gives "".
     */
    fun getMessage(context: Context, isNativePasswordEnabled: Boolean): String {
        val ruleBroken = isLengthError || isCaseError || isNumberOrSymbolError
        val resId = when {
            ruleBroken && !isNativePasswordEnabled -> R.string.password_error_invalid
            isLengthError -> R.string.password_error_length
            isCaseError -> R.string.password_error_case
            isNumberOrSymbolError -> R.string.password_error_number_symbol
            isConfirmFieldError -> R.string.password_error_confirm
            else -> return ""
        }
        return context.getString(resId)
    }
}
