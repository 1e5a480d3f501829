/*
 * Draws the profile PIN screen from a ProfilePinState and reports every user action through the
 * single onIntent callback, keeping no state of its own beyond remembered styling. A Column stacks
 * a header card, the OTP field, an error line and a button, and a Box lays the loading overlay
 * over them. Edits go out as OnPinValueChange and come back only as a new state. A six-character
 * PIN or the button sends Retry, and the back arrow or the profile row sends Back.
 */
package profilepin

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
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
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.TextFieldValue

import com.dorrino.b2b.R
import com.dorrino.b2b.components.login.model.LinkedProfileItem

import app.quicksand.BodyText
import components.CaptionText
import components.PrimaryButton
import components.TextStyleType
import components.TitleText

import icons.ErrorIcon

import login.ui.LinkedProfileRow

import app.dialogs.LoadingDotOverlay

import widget.otp.OtpBoxProperties
import widget.otp.OtpTextField
import widget.otp.ScreenState

@Composable
fun ProfilePinScreen(
    state: ProfilePinState,
    onIntent: (ProfilePinIntent) -> Unit
) {

    val focusManager = LocalFocusManager.current
    // Wrapping onIntent in updated state lets the effect below, which restarts only when the PIN
    // text changes, still call the newest handler the caller passed instead of the one captured
    // when it started.
    val onPinComplete by rememberUpdatedState<(ProfilePinIntent) -> Unit>(onIntent)

    val boxSpacing = dimensionResource(id = 2131166648)
    val insideColor = colorResource(id = 2131100693)
    val disabledColor = colorResource(id = 2131100690)
    val filledColor = colorResource(id = R.color.warning_red)
    val selectedColor = colorResource(id = 2131100690)
    // Keyed on the five resolved values, so the box properties object is kept across
    // recompositions and rebuilt only when one of them changes; boxSize is 6, the same length the
    // completion check below tests.
    val otpbInputBoxProperties = remember(boxSpacing, insideColor, disabledColor, filledColor, selectedColor) {
        OtpBoxProperties(
            boxSize = 6,
            boxSpacing = boxSpacing,
            borderInsideColor = insideColor,
            borderDisabledColor = disabledColor,
            borderSelectedColor = selectedColor,
            borderFilledColor = filledColor,
            textStyle = TextStyleType.H3
        )
    }

    // Once all six digits are entered, drop the focus and pass the PIN on
    LaunchedEffect(state.otpText.text) {
        // The effect reruns on each text change and acts only at exactly six characters: typing
        // 12345 does nothing, the sixth digit giving 123456 clears focus and sends Retry (not
        // Confirm), and deleting and retyping a digit fires it again; a change of selection alone
        // does not rerun it.
        if (state.otpText.text.length == 6) {
            focusManager.clearFocus()
            onPinComplete(ProfilePinIntent.Retry)
        }
    }

    // The overlay is drawn after the Column inside this Box, so it sits on top of the whole form.
    Box(modifier = Modifier.fillMaxWidth()) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(colorResource(id = 2131100686))
                .padding(dimensionResource(id = R.dimen.padding_m)),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            state.profileDetail.let { detail ->
                ProfileDetailCard(
                    userName = detail.name.orEmpty(),
                    item = detail,
                ) {
                    // Tapping the back arrow sends Back; the linked profile row inside the card
                    // calls the same lambda.
                    onPinComplete(ProfilePinIntent.Back)
                }
            }
            OtpInput(
                otpText = state.otpText,
                otpBoxState = state.otpInputState,
                properties = otpbInputBoxProperties
            ) {
                // The field shows only state.otpText, so each edit must come back as a new state
                // from the handler or the typed character never appears.
                onPinComplete(ProfilePinIntent.OnPinValueChange(it))
            }

            ErrorMessage(message = state.errorMessage)

            ActionButton {
                // Sends the same Retry as auto-completion but checks no length, so it can fire
                // with fewer than six digits.
                onPinComplete(ProfilePinIntent.Retry)
            }
        }

        // The overlay appears only while isLoading is true; the form underneath stays composed the
        // whole time.
        if (state.isLoading) {
            LoadingIndicator()
        }
    }
}

@Composable
fun LoadingIndicator() {
    LoadingDotOverlay()
}

@Composable
private fun ErrorMessage(message: String) {
    // Visibility follows whether the message is empty, so clearing errorMessage in state animates
    // the row out and any non-empty text animates it in.
    AnimatedVisibility(
        visible = message.isNotEmpty()
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = dimensionResource(id = 2131166658)),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            ErrorIcon(
                size = dimensionResource(id = R.dimen.padding_m)
            )
            CaptionText(
                text = message,
                color = colorResource(id = R.color.warning_red),
                maxLines = 3
            )
        }
    }
}

@Composable
private fun OtpInput(
    otpText: TextFieldValue,
    otpBoxState: ScreenState,
    properties: OtpBoxProperties,
    onPinChanged: (TextFieldValue) -> Unit
) {
    OtpTextField(
        Modifier.padding(top = dimensionResource(id = R.dimen.padding_m)),
        otpText = otpText,
        onOtpModified = onPinChanged,
        boxState = otpBoxState,
        properties = properties
    )
}

@Composable
private fun ActionButton(onClick: () -> Unit) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        PrimaryButton(
            modifier = Modifier
                .padding(top = dimensionResource(id = R.dimen.padding_m))
                .align(Alignment.CenterHorizontally),
            widthMatchParent = true,
            text = stringResource(id = R.string.reset_pin_title),
            textColor = colorResource(id = R.color.white),
            onClick = { onClick() }
        )
    }
}

@Composable
internal fun ProfileDetailCard(
    userName: String,
    item: LinkedProfileItem,
    onBack: () -> Unit,
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Modifier order matters here: clip before clickable keeps the touch ripple circular, and
        // padding after clickable shrinks the drawn icon while the whole sized area stays
        // tappable.
        Image(
            painter = painterResource(id = R.drawable.ic_arrow_back_contained),
            contentDescription = stringResource(id = R.string.back),
            modifier = Modifier
                .size(dimensionResource(id = R.dimen.icon_size_m))
                .clip(CircleShape)
                .clickable { onBack() }
                .padding(dimensionResource(id = R.dimen.padding_s)),
            colorFilter = ColorFilter.tint(colorResource(id = 2131100693))
        )
        TitleText(
            modifier = Modifier.padding(top = dimensionResource(id = R.dimen.padding_m)),
            text = stringResource(R.string.profile_pin_title, userName)
        )
        BodyText(
            modifier = Modifier.padding(top = dimensionResource(id = 2131166658)),
            text = stringResource(id = R.string.profile_pin_description)
        )
        Spacer(
            modifier = Modifier
                .fillMaxWidth()
                .height(dimensionResource(id = R.dimen.padding_m))
        )
        // isPinSet is always passed as true here, whatever the item holds.
        LinkedProfileRow(
            profileDetail = item,
            isPinSet = true,
            onProfileClick = { onBack() },
            composer = currentComposer,
            changed = 0,
            defaults = 0,
        )
    }
}
