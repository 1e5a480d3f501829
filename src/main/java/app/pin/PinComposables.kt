/*
 * Renders a four-digit PIN entry screen from a SecurityPinState and reports every user action
 * upward as a SecurityPinEvent through one callback. SecurityPinScreen maps the lock mode to a
 * display step and builds the box styling. It passes the current digits to OtpInput, and a
 * LaunchedEffect watches those digits so that, once four are present, it clears focus and emits
 * OnPinComplete. The step is the key for AnimatedContent, so the title, input, error and optional
 * button cross-fade when the step changes. The enabled flag picks exactly one of a back-arrow
 * header or a continue button.
 */
package app.pin

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import app.components.ButtonText
import app.components.NormalWithBoldText
import components.TextStyleType
import icons.ErrorIcon
import app.lockcode.LockMode
import widget.otp.OtpBoxProperties
import widget.otp.ScreenState
import widget.otp.otpTextField

/*Composable: Error Message*/
@Composable
fun Message(text: String) {
    // An empty string renders nothing, so callers clear the error by passing "" rather than by
    // leaving out the call.
    if (text.isNotEmpty())
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = dimensionResource(2131166626)),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            ErrorIcon(size = dimensionResource(2131166636))
            NormalWithBoldText(
                title = text,
                color = colorResource(2131099679),
                textAlign = TextAlign.Center,
            )
        }
}

/**
 * The button is always enabled and centred inside a full-width column; the caller decides whether
 * to show it at all.
 */
@Composable
fun ActionButton(onClick: () -> Unit) =
    Column(modifier = Modifier.fillMaxWidth()) {
        ButtonText(
            modifier = Modifier
                .padding(top = dimensionResource(2131166636))
                .align(Alignment.CenterHorizontally),
            isEnabled = true,
            buttonText = stringResource(2132018029),
            buttonColor = colorResource(2131100678),
            onClick = onClick,
        )
    }

/**
 * Adds only top padding around otpTextField and passes value and state straight through.
 */
@Composable
fun OtpInput(
    otpText: TextFieldValue,
    otpInputState: ScreenState,
    colors: OtpBoxProperties,
    onValueChange: (TextFieldValue) -> Unit
) =
    otpTextField(
        modifier = Modifier.padding(top = dimensionResource(2131166636)),
        otpText = otpText,
        onValueChange = onValueChange,
        otpInputState = otpInputState,
        otpBoxProperties = colors,
    )

@Composable
fun SecurityPinScreen(
    securityPinState: SecurityPinState,
    enabled: Boolean,
    onEvent: (SecurityPinEvent) -> Unit,
) {
    // Every mode after ENTER and CONFIRM is shown as the check step
    val pinStep = when (securityPinState.mode) {
        LockMode.ENTER -> PinStep.ENTER
        LockMode.CONFIRM -> PinStep.CONFIRM
        else -> PinStep.CHECK
    }
    val focusManager = LocalFocusManager.current
    // Lets the effect and the lambdas below call the newest onEvent without restarting the
    // LaunchedEffect when the parent passes a new lambda.
    val currentOnEvent by rememberUpdatedState(onEvent)
    val boxSize = dimensionResource(2131166655)
    val boxBackgroundColor = colorResource(2131100693)
    val borderColor = colorResource(2131100690)
    val textColor = colorResource(2131099679)
    val focusedBorderColor = colorResource(2131100690)
    // Keyed on the resolved values, so OtpBoxProperties is rebuilt only when one of them changes;
    // the box count of 4 must match the length check in the effect.
    val colors = remember(boxSize, boxBackgroundColor, borderColor, textColor, focusedBorderColor) {
        OtpBoxProperties(4, boxSize, boxBackgroundColor, borderColor, focusedBorderColor, textColor, TextStyleType.H3)
    }

    // Runs again whenever the entered digits change
    LaunchedEffect(securityPinState.otpText.text) {
        // For example, "123" does nothing and "1234" fires. Because the key is the text, the same
        // four digits fire again only after the text changes and is typed back.
        if (securityPinState.otpText.text.length == 4) {
            // Focus is dropped before the event is sent, so the field no longer holds focus while
            // the PIN is handled.
            focusManager.clearFocus()
            currentOnEvent(SecurityPinEvent.OnPinComplete(securityPinState.otpText.text))
        }
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(colorResource(2131100686))
    ) {
        if (!enabled) {
            PinHeader(securityPinState.header) { currentOnEvent(SecurityPinEvent.OnBackClick) }
        }
        HeaderDivider()
        // Only changes of pinStep animate; modes that collapse into CHECK switch with no fade.
        AnimatedContent(
            targetState = pinStep,
            transitionSpec = { fadeIn() togetherWith fadeOut() },
            label = "PinDetailTransition",
        ) {
            Column {
                showTitleSection(securityPinState.title, securityPinState.subTitle)

                OtpInput(
                    otpText = securityPinState.otpText,
                    otpInputState = securityPinState.otpInputState,
                    colors = colors,
                    onValueChange = { currentOnEvent(SecurityPinEvent.OnOtpChange(it)) },
                )

                Message(text = securityPinState.errorMessage)

                if (enabled)
                    ActionButton(onClick = { currentOnEvent(SecurityPinEvent.OnContinueClick) })
            }
        }
    }
}
