package validation

import android.content.Context
import com.dorrino.b2b.R

/**
 * Which password rules the typed password breaks: each flag is true when its rule fails (too short,
 * no lower-case letter, no upper-case letter, no digit or symbol, confirmation differs).
 */
data class PasswordValidationState(
    val hasLength: Boolean = false,
    val hasLowercase: Boolean = false,
    val hasUppercase: Boolean = false,
    val hasNumberOrSymbol: Boolean = false,
    val hasConfirmPassword: Boolean = false,
) {
    /**
     * The error text for the first failing rule. With the native password form each rule is named;
     * otherwise one message covers the password rules.
     */
    fun getValidInfo(context: Context, isNativePasswordEnabled: Boolean): String {
        val ruleBroken = hasLength || hasLowercase || hasUppercase || hasNumberOrSymbol
        val resId = when {
            ruleBroken && !isNativePasswordEnabled -> R.string.password_error_invalid
            hasLength -> R.string.password_error_length
            hasLowercase || hasUppercase -> R.string.password_error_case
            hasNumberOrSymbol -> R.string.password_error_number_symbol
            hasConfirmPassword -> R.string.password_error_confirm
            else -> return ""
        }
        return context.getString(resId)
    }
}
