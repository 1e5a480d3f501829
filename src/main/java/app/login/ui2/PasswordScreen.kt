/*
 * Draws a password-entry screen: a header naming the recipient, a field flagged as a password,
 * resend and edit text buttons, and a continue button, with a dot overlay while loading. Text
 * edits go straight to fieldState, which also receives an empty value when the section leaves
 * composition, so the caller owns the field value and must pass it back in as passwordField.
 * Resend, edit and continue forward to the supplied actions, and edit and continue also use the
 * focus manager read during composition.
 */
package app.login.ui2

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.TextFieldValue
import app.dialogs.LoadingDotOverlay
import app.dialogs.CtaButton
import app.dispatch3.NavigationAction
import app.journal.ui.ActionLambda
import login.ui.DeeplinkScreen
import app.login.ui.LoginSignupNavigationAction
import app.login.ui.PasswordFieldHandler
import login.ui.LoginSignupEditText
import app.quicksand.ClickableButtonText
import app.ui.actions.AuthActionRunner

/**
 * passwordFieldError is passed unchanged to the field; isLoading both drives the continue button's
 * own loading state and decides whether the overlay is drawn over the whole box.
 */
@Composable
fun PasswordSection(
    passwordField: TextFieldValue, passwordFieldError: String, isVerified: Boolean,
    recipient: String, countryCode: String?, isLoading: Boolean, fieldState: PasswordFieldHandler,
    onTextChange: ActionLambda, onResend: AuthActionRunner,
    onEdit: LoginSignupNavigationAction, onAction: NavigationAction,
) {
    // Keyed on fieldState, so the effect is disposed and re-run only when the handler instance
    // changes. Leaving the screen clears the typed password through the field handler.
    DisposableEffect(fieldState) {
        onDispose { fieldState(TextFieldValue("")) }
    }
    // Read once per composition and captured by the edit and continue click lambdas below.
    val focusManager = LocalFocusManager.current

    Box(Modifier.fillMaxWidth()) {

        // Padding comes before verticalScroll, so it sits outside the scrolling area; there is no
        // bottom padding, and all three sides use one dimension resource.
        Column(
            modifier = Modifier
                .background(Color.White)
                .fillMaxSize()
                .padding(
                    start = dimensionResource(2131166636),
                    top = dimensionResource(2131166636),
                    end = dimensionResource(2131166636),
                )
                .verticalScroll(rememberScrollState())
        ) {

            // The subtitle is one fixed string, a space, then one of two strings chosen by
            // isVerified. For the bold line, unverified with countryCode "44" and recipient "123"
            // gives "44-123."; verified, or a null countryCode, gives just "123.".
            DeeplinkScreen(
                showBack = true,
                onBack = onAction,
                headerText = stringResource(2132017904),
                subtitleText = stringResource(2132017910) + ' ' +
                    stringResource(if (isVerified) 2132017908 else 2132017909),
                // Unverified recipients are shown with their country code prefix
                boldSubtitleText = (if (!isVerified && countryCode != null) "$countryCode-" else "") + recipient + '.',
            )

            Spacer(Modifier.height(dimensionResource(2131166636)))

            // The field is single-line by construction.
            LoginSignupEditText(
                textFieldValue = passwordField,
                textFieldError = passwordFieldError,
                onValueChange = fieldState,
                placeHolderText = stringResource(2132017906),
                isPassword = true,
            )

            Spacer(Modifier.height(dimensionResource(2131166626)))

            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceEvenly,
            ) {
                // Resend and edit share one color resource and the same shape; clip comes before
                // padding, so the rounded clip bounds the padded area.
                val resendColor = colorResource(2131100684)
                val resendModifier = Modifier
                    .clip(RoundedCornerShape(dimensionResource(2131166641)))
                    .padding(dimensionResource(2131166645))
                val resendText = stringResource(2132017905)
                // Keyed on onResend, so the click lambda keeps its identity across recompositions
                // until a different runner is passed in.
                val onResendClick: () -> Unit = remember(onResend) { { onResend() } }
                ClickableButtonText(
                    modifier = resendModifier,
                    text = resendText,
                    color = resendColor,
                    onClick = onResendClick,
                )
                val editColor = colorResource(2131100684)
                ClickableButtonText(
                    modifier = Modifier
                        .clip(RoundedCornerShape(dimensionResource(2131166641)))
                        .padding(dimensionResource(2131166645)),
                    text = stringResource(2132017907),
                    color = editColor,
                    // Focus is cleared first, so the keyboard is down before the edit screen opens.
                    onClick = {
                        focusManager.clearFocus()
                        onEdit()
                    },
                )
            }

            Spacer(Modifier.height(dimensionResource(2131166636)))

            val continueText = stringResource(2132017713)
            // Enabled and disabled backgrounds use one color resource, so the button looks the
            // same when disabled.
            val buttonColors = ButtonDefaults.buttonColors(
                backgroundColor = colorResource(2131100678),
                disabledBackgroundColor = colorResource(2131100678),
            )
            // Each click builds a fresh ActionLambda from 7, the focus manager and onTextChange
            // and invokes it at once; nothing of it is kept between clicks.
            CtaButton(
                modifier = Modifier.fillMaxWidth(),
                onClick = { ActionLambda(7, focusManager, onTextChange).invoke() },
                colors = buttonColors,
                text = continueText,
                textColor = Color.White,
                isLoading = isLoading,
            )
        }

        // Declared after the column inside the Box, so the overlay is drawn on top of the whole
        // screen while loading.
        if (isLoading) {
            LoadingDotOverlay()
        }
    }
}
