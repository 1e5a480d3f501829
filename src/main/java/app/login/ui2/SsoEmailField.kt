/*
 * Renders a scrolling SSO email form: a header with a back control, a single email field, and a
 * submit button, with a loading overlay drawn on top while isLoading is true. The caller owns all
 * state. This composable takes the current field value and error and routes events back out: back
 * goes to snackbarState and the button goes to ssoUiState. The button and the overlay both read
 * isLoading, so they switch on and off together.
 */
package app.login.ui2

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.TextFieldValue
import app.dialogs.CtaButton
import components.LoadingOverlay
import login.ui.DeeplinkScreen
import app.login.ui.LoginSignupCountryCodeAction
import login.ui.LoginSignupEditText
import app.journal.ui.SwitchedAction
import app.journal.ui.UiClickAction
import com.dorrino.b2b.R

@Composable
fun SsoEmailField(
    ssoEmailField: TextFieldValue,
    ssoEmailFieldError: String,
    isLoading: Boolean,
    onSubmit: LoginSignupCountryCodeAction,
    ssoUiState: SwitchedAction,
    snackbarState: UiClickAction,
) {
    val focusManager = LocalFocusManager.current
    val keyboardController = LocalSoftwareKeyboardController.current
    // The Box stacks its children. The overlay is declared after the Column, so it draws above the
    // form.
    Box(modifier = Modifier.fillMaxWidth()) {
        // The white background is applied before padding, so it covers the full area.
        // verticalScroll comes after padding, so the scrolling content stays inside the insets on
        // the start, top and end sides.
        Column(
            modifier = Modifier
                .background(Color.White, RectangleShape)
                .fillMaxSize()
                .padding(
                    start = dimensionResource(R.dimen.margin_default),
                    top = dimensionResource(R.dimen.margin_default),
                    end = dimensionResource(R.dimen.margin_default)
                )
                .verticalScroll(rememberScrollState())
        ) {
            // snackbarState is passed as this header's back handler.
            DeeplinkScreen(
                showBack = true,
                onBack = snackbarState,
                headerText = stringResource(R.string.single_sign_on_button),
                subtitleText = stringResource(R.string.text_auth_provider_info)
            )
            Spacer(modifier = Modifier.height(dimensionResource(R.dimen.margin_default)))
            // onSubmit takes each edit of the field (it updates the SSO email).
            LoginSignupEditText(
                label = stringResource(R.string.sso_provider_email),
                textFieldValue = ssoEmailField,
                textFieldError = ssoEmailFieldError,
                onValueChange = onSubmit,
                placeHolderText = stringResource(R.string.sso_provider_email_hint)
            )
            Spacer(modifier = Modifier.height(dimensionResource(R.dimen.margin_default)))
            // The click clears focus and hides the keyboard before ssoUiState runs, so the field
            // is no longer being edited when the action starts. When no keyboard controller is
            // available, ?. skips the hide.
            CtaButton(
                modifier = Modifier.fillMaxWidth(),
                onClick = {
                    focusManager.clearFocus()
                    keyboardController?.hide()
                    ssoUiState.invoke()
                },
                colors = ButtonDefaults.buttonColors(backgroundColor = colorResource(R.color.black)),
                text = stringResource(R.string.change_number),
                textColor = Color.White,
                isLoading = isLoading,
            )
        }
        // While loading, the overlay covers the whole form, in addition to the loading state
        // passed to the button.
        if (isLoading) {
            LoadingOverlay()
        }
    }
}
