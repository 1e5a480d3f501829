/*
 * Renders the screen where the user types a six-digit PIN for a linked profile, drawing everything
 * from a SetProfilePinState and passing each user action to a LoginSignupActionHandler. Edits go
 * to onOtpChanged, the back icon to onBackPressed, and the Continue button to onContinue with the
 * current state. The screen keeps no state of its own, so what it shows changes only when a new
 * state is passed in. The state's isOtpComplete flag drives both focus clearing and whether the
 * button is enabled, and isLoading lays an overlay over the whole layout.
 */
package login.profilepin

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.ime
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.sp
import app.dialogs.LoadingDotOverlay
import app.dialogs.appFontFamily
import app.login.ui.LoginSignupActionHandler
import app.quicksand.DisplayText
import app.quicksand.ErrorText
import components.TextStyleType
import com.dorrino.b2b.R
import buttons.PrimaryButton
import util.rememberBackAction
import widget.otp.OtpBoxProperties
import widget.otp.otpTextField

@Composable
fun SetProfilePinScreen(
    state: SetProfilePinState,
    handler: LoginSignupActionHandler,
) {
    val backAction = rememberBackAction()
    // A bottom IME inset above zero pixels is taken to mean the soft keyboard is showing; this
    // choice later decides the button's bottom padding.
    val isImeVisible = WindowInsets.ime.getBottom(LocalDensity.current) > 0
    val focusManager = LocalFocusManager.current
    // The box count of 6 matches the length check in isOtpComplete, so changing one without the
    // other would keep the button disabled or enable it early.
    val otpBoxProperties = OtpBoxProperties(
        6,
        dimensionResource(2131166648),
        colorResource(2131100693),
        colorResource(2131100690),
        colorResource(2131100690),
        colorResource(2131099679),
        TextStyleType.H3
    )

    // The effect is keyed on the text alone, so it reruns after each edit, while cursor or
    // selection moves inside the TextFieldValue do not restart it.
    LaunchedEffect(state.otpText.text) {
        // Drop focus once the whole PIN has been typed
        if (state.isOtpComplete) {
            focusManager.clearFocus()
        }
    }

    Box(modifier = Modifier.fillMaxWidth()) {

        Column(
            modifier = Modifier.fillMaxSize().background(colorResource(2131100686))
        ) {

            // The image is drawn first inside this Box, so the back button placed after it sits on
            // top of the header.
            Box(
                modifier = Modifier.fillMaxWidth().height(dimensionResource(2131166621))
            ) {
                Image(
                    painter = painterResource(R.drawable.ic_back),
                    contentDescription = stringResource(R.string.back),
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.Crop
                )
                IconButton(
                    onClick = { handler.onBackPressed(backAction) },
                    modifier = Modifier.padding(
                        start = dimensionResource(2131166626),
                        top = dimensionResource(2131166626)
                    )
                ) {
                    Icon(imageVector = Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
                }
            }
            // weight(1f) makes this column take all the height left between the header and the
            // button box, which pushes the button to the bottom.
            Column(
                modifier = Modifier.fillMaxWidth().weight(1f).padding(dimensionResource(2131166636)),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                DisplayText(
                    text = stringResource(R.string.set_profile_pin_title)
                )
                // The greeting joins three spans: a bold prefix, the profile name in extra bold,
                // and a bold suffix. A null name gives an empty span, so the text reads as the
                // prefix, a space, then ". " and the suffix.
                Text(
                    modifier = Modifier.padding(top = dimensionResource(2131166658)),
                    text = buildAnnotatedString {
                        withStyle(SpanStyle(fontWeight = FontWeight.Bold)) {
                            append(stringResource(R.string.set_profile_pin_prefix))
                        }
                        append(" ")
                        withStyle(SpanStyle(fontWeight = FontWeight.ExtraBold)) {
                            append(state.profileDetail.name ?: "")
                        }
                        append(". ")
                        withStyle(SpanStyle(fontWeight = FontWeight.Bold)) {
                            append(stringResource(R.string.set_profile_pin_suffix))
                        }
                    },
                    fontSize = dimensionResource(2131167100).value.sp,
                    lineHeight = dimensionResource(2131167101).value.sp,
                    color = colorResource(2131100692),
                    fontFamily = appFontFamily,
                    textAlign = TextAlign.Center
                )
                // Each edit is handed to the handler unchanged, and the field shows only
                // state.otpText, so typed characters appear only once a new state carries them.
                otpTextField(
                    modifier = Modifier.padding(top = dimensionResource(2131166636)),
                    otpText = state.otpText,
                    onValueChange = { handler.onOtpChanged(it) },
                    otpInputState = state.otpInputState,
                    otpBoxProperties = otpBoxProperties
                )
                // An empty string is the no-error value and also the state's default, so the error
                // is hidden until a non-empty message arrives.
                androidx.compose.animation.AnimatedVisibility(visible = state.errorMessage.isNotEmpty()) {
                    ErrorText(
                        errorMessage = state.errorMessage
                    )
                }
            }
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = dimensionResource(2131166636))
                    .padding(
                        top = dimensionResource(2131166658),
                        // Keep the button above the keyboard while it is open
                        bottom = if (isImeVisible) {
                            val imeInsets = WindowInsets.ime
                            // The pixel inset is turned into dp through the current density. For
                            // example, an 800 px keyboard at density 2.0 gives 400.dp of bottom
                            // padding, which replaces the usual padding.
                            with(LocalDensity.current) { imeInsets.getBottom(this).toDp() }
                        } else {
                            dimensionResource(2131166636)
                        }
                    )
            ) {
                // onContinue receives the whole state as of this composition, including the PIN
                // text, isResetFlow and resetPinOTP.
                PrimaryButton(
                    enabled = state.isOtpComplete,
                    modifier = Modifier.fillMaxWidth(),
                    text = stringResource(R.string.continue_label),
                    onClick = { handler.onContinue(state) })
            }
        }

        // The overlay is placed last in the outer Box, so it draws over the content, and the
        // controls beneath stay composed while it shows.
        if (state.isLoading) {
            LoadingDotOverlay()
        }
    }
}
