/*
 * Draws the form for setting a new password: a new-password field with a strength section, a
 * confirm field, a sign-out-of-all-devices checkbox row and, when requested, a dialog confirming
 * that a reset was sent. All content reads from one UpdatePasswordState and reports edits through
 * callbacks, so the caller updates the state and the layout recomposes from it. The error text for
 * both fields is derived from the input status, the password strength, the validation state and
 * the showValidationErrors flag.
 */
package app.profile.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.dorrino.b2b.R
import com.dorrino.b2b.components.profileRevamp.model.TypingInputField
import com.dorrino.b2b.components.profileRevamp.model.UpdatePasswordState
import app.profile.validation.FieldStatus
import androidx.compose.ui.text.input.TextFieldValue
import login.ui.LoginSignupEditText
import app.config2.PasswordStrength
import app.quicksand.SubtitleText

/**
 * Typed text is never stored here; each field shows the value from state, so the caller must pass
 * a new state after every change callback.
 */
@Composable
fun UpdatePasswordContent(
    state: UpdatePasswordState,
    showValidationErrors: Boolean,
    onNewPasswordChange: (TextFieldValue) -> Unit,
    onConfirmPasswordChange: (TextFieldValue) -> Unit,
    onDismissResetDialog: () -> Unit,
    onSignOutFromAllDevicesChange: () -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(dimensionResource(R.dimen.padding_16))
    ) {
        val password = state.newPasswordField
        // A breached or very weak password in ERROR status gets a fixed message whether or not
        // showValidationErrors is set. Otherwise the validation message appears only when
        // showValidationErrors is true and the status is ERROR, and the text is empty in every
        // other case. For example, ERROR with BREACHED shows the breached text, while ERROR with
        // any other strength and showValidationErrors false yields an empty string.
        val passwordError =
            if (state.textInputState == FieldStatus.ERROR && arrayOf(
                    PasswordStrength.BREACHED,
                    PasswordStrength.VERY_WEAK
                ).contains(state.passwordStrength)
            ) {
                stringResource(id = R.string.staticPasswordBreachedErrorText)
            } else {
                if (showValidationErrors && state.textInputState == FieldStatus.ERROR) state.passwordValidationState.getMessage(
                    LocalContext.current,
                    false
                ) else ""
            }.toString()

        // Label and placeholder are resolved through stringResource, so they follow the current
        // locale and configuration.
        val passwordLabel = stringResource(id = R.string.set_new_password)
        val passwordPlaceholder = stringResource(id = R.string.placeholder_set_new_password)

        // The border is highlighted while this is the field being typed in.
        LoginSignupEditText(
            label = passwordLabel,
            textFieldValue = password,
            textFieldError = passwordError,
            onValueChange = onNewPasswordChange,
            placeHolderText = passwordPlaceholder,
            isPassword = true,
            keyboardOptions = KeyboardOptions(),
            unfocusedBorderColor = if (state.typingInputField == TypingInputField.NEW_PASSWORD) colorResource(
                id = R.color.colorTextViewCount
            ) else colorResource(
                id = R.color.colorEditTextPlaceHint
            ),
        )

        // The strength section animates in once the strength is anything other than EMPTY, and
        // animates out again when it returns to EMPTY.
        AnimatedVisibility(visible = state.passwordStrength != PasswordStrength.EMPTY) {
            PasswordStrengthSection(state)
        }

        Spacer(modifier = Modifier
            .fillMaxWidth()
            .height(dimensionResource(R.dimen.padding_16)))

        val confirmPassword = state.confirmPasswordField
        // Unlike the new-password field, this message also requires isConfirmFieldError and
        // appears only while showValidationErrors is false and the status is ERROR. For example,
        // ERROR with isConfirmFieldError true and showValidationErrors true leaves this field
        // blank.
        val confirmPasswordError = if (!showValidationErrors && state.passwordValidationState.isConfirmFieldError && state.textInputState == FieldStatus.ERROR) {
            state.passwordValidationState.getMessage(LocalContext.current, false)
        } else {
            ""
        }.toString()
        val confirmPasswordLabel = stringResource(id = R.string.confirm_password)
        val confirmPasswordPlaceholder = stringResource(id = R.string.placeholder_confirm_password)
        LoginSignupEditText(
            label = confirmPasswordLabel,
            textFieldValue = confirmPassword,
            textFieldError = confirmPasswordError,
            onValueChange = onConfirmPasswordChange,
            placeHolderText = confirmPasswordPlaceholder,
            isPassword = true,
            keyboardOptions = KeyboardOptions(),
            unfocusedBorderColor = if (state.typingInputField == TypingInputField.CONFIRM_PASSWORD) colorResource(
                id = R.color.colorTextViewCount
            ) else colorResource(
                id = R.color.colorEditTextPlaceHint
            ),
        )

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = dimensionResource(R.dimen.padding_16)),
            horizontalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.padding_24)),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // A fixed-size box centres the smaller checkbox, giving it a stable slot in the row.
            Box(
                modifier = Modifier
                    .size(dimensionResource(R.dimen.padding_20)),
                contentAlignment = Alignment.Center
            ) {
                val checkboxColors = CheckboxDefaults.colors(
                    checkedColor = colorResource(R.color.colorPrimary),
                )
                // The check mark follows isSignOutFromAllDeviceChecked. A change is reported
                // without its Boolean, so the caller decides the new value and sends it back
                // through state.
                Checkbox(
                    checked = state.isSignOutFromAllDeviceChecked,
                    onCheckedChange = { onSignOutFromAllDevicesChange() },
                    modifier = Modifier
                        .size(dimensionResource(R.dimen.padding_12)),
                    enabled = false,
                    colors = checkboxColors
                )
            }

            SubtitleText(
                Modifier,
                true,
                text = stringResource(id = R.string.sign_out_of_all_devices)
            )
        }

        // reset password dialog
        if (state.isResetPasswordSentDialogShown && state.resetPasswordRecipient.isNotEmpty()) {
            // The dialog appears only when the flag is set and a recipient is known. The same
            // onDismissResetDialog handles the dialog's own dismiss request and is also passed to
            // ResetPasswordContent, so the caller clears the flag in one place.
            Dialog(
                onDismissRequest = onDismissResetDialog,
                properties = DialogProperties()
            ) {
                // An e-mail recipient gets the generic text; a number gets the phone wording.
                ResetPasswordContent(
                    !state.isRestPasswordRecipientNumberOnly,
                    state.resetPasswordRecipient,
                    state.resetPasswordCountryCode,
                    onDismissResetDialog
                )
            }
        }
    }
}
