/*
 * Holds the immutable state of a password update form: the new and confirm fields, a strength
 * level, validation results, progress and dialog flags, and reset-password recipient details. A
 * copy with a new passwordStrength changes three derived outputs: passwordBarColor, passwordScore
 * and getPasswordStrengthMessage. Each maps the same five levels, and EMPTY or any unlisted level
 * falls to a default.
 */
package com.dorrino.b2b.components.profileRevamp.model

import android.content.Context
import android.text.TextUtils
import androidx.compose.ui.text.input.TextFieldValue
import app.config2.PasswordStrength
import app.profile.validation.FieldStatus
import validation.PasswordValidation

data class UpdatePasswordState(
    val newPasswordField: TextFieldValue = TextFieldValue(),
    val confirmPasswordField: TextFieldValue = TextFieldValue(),
    val passwordStrength: PasswordStrength = PasswordStrength.EMPTY,
    val isSignOutFromAllDeviceChecked: Boolean = false,
    val textInputState: FieldStatus = FieldStatus.NONE,
    val passwordValidationState: PasswordValidation = PasswordValidation(),
    val isPasswordUpdateInProgress: Boolean = false,
    val isResetPasswordSentDialogShown: Boolean = false,
    val resetPasswordRecipient: String = "",
    val resetPasswordCountryCode: String = "",
    val isUpdatePasswordFlow: Boolean = true,
    val typingInputField: TypingInputField = TypingInputField.NONE,
    /** Whether the last save attempt's password passed the strength and rule checks. */
    val isValidationPassed: Boolean = false,
) {
    /**
     * Evaluated once when the instance is built, unlike the getters below, so copy() recomputes
     * it. As a body property it takes no part in equals or hashCode.
     */
    val isRestPasswordRecipientNumberOnly: Boolean = TextUtils.isDigitsOnly(resetPasswordRecipient)

    /**
     * Returns a different integer for each listed level, including WEAK and BETTER even though
     * they share a score. Any unlisted level gets the fallback value.
     */
    val passwordBarColor: Int
        get() = when (passwordStrength) {
            PasswordStrength.WEAK -> 2131099847
            PasswordStrength.BETTER -> 2131099948
            PasswordStrength.GREAT -> 2131099845
            PasswordStrength.STRONG -> 2131100755
            PasswordStrength.BEST -> 2131100756
            else -> 2131100688
        }

    val passwordScore: Float
        get() = when (passwordStrength) {
            // WEAK and BETTER both give 25, so the score alone cannot tell them apart. The values
            // rise to 100 for BEST.
            PasswordStrength.WEAK, PasswordStrength.BETTER -> 25f
            PasswordStrength.GREAT -> 50f
            PasswordStrength.STRONG -> 70f
            PasswordStrength.BEST -> 100f
            else -> 0f
        }

    /**
     * Looks up a string resource through the given Context for each listed level. Any other level
     * returns an empty string without touching the Context.
     */
    fun getPasswordStrengthMessage(context: Context): String {
        return when (passwordStrength) {
            PasswordStrength.WEAK -> context.getString(2132019127)
            PasswordStrength.BETTER -> context.getString(2132019134)
            PasswordStrength.GREAT -> context.getString(2132019135)
            PasswordStrength.STRONG -> context.getString(2132019126)
            PasswordStrength.BEST -> context.getString(2132019130)
            else -> ""
        }
    }
}
