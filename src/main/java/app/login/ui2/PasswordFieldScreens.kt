/*
 * Builds the password-setting form and the per-rule rows under it. PasswordForm reads four boolean
 * flags from PasswordValidationState and treats the password as failing if any is true; with the
 * field status, that decides which of the two fields shows the getValidInfo text. The same flags,
 * negated, reach ValidationMessage as showIcon, which picks each row's text colour and whether a
 * check image appears. Input and button events leave through the callbacks, and the only
 * remembered state is the scroll position and the dot's draw object.
 */
package app.login.ui2

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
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
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.TextFieldValue

import components.AppButton
import components.LoadingOverlay

import login.ui.LoginSignupEditText
import login.ui.LoginSignupHeader

import texts.AppText
import texts.AppTextButton

import androidx.compose.ui.graphics.Color

import validation.PasswordValidationState
import app.profile.validation.FieldStatus as TextInputState

@Composable
fun PasswordForm(
    isNativePasswordEnabled: Boolean,
    enterPasswordField: TextFieldValue,
    passwordValidationState: PasswordValidationState,
    textInputState: TextInputState,
    submitPress: Boolean,
    onPasswordChange: (TextFieldValue) -> Unit,
    confirmPasswordField: TextFieldValue,
    onConfirmpasswordChange: (TextFieldValue) -> Unit,
    onInfoPress: () -> Unit,
    onSubmitPress: () -> Unit
) {

    // A system back press is intercepted while this form is composed and runs onSubmitPress, the
    // same callback the text button further down uses.
    BackHandler {
        onSubmitPress()
    }

    val valLength = passwordValidationState.hasLength
    val valLower = passwordValidationState.hasLowercase
    val valUpper = passwordValidationState.hasUppercase
    val valNumSym = passwordValidationState.hasNumberOrSymbol

    // True when at least one flag is true; for example, hasLength true with the other three false
    // still gives true. The password field shows error text only when this is true and the confirm
    // field only when it is false, so at most one of them carries error text at a time.
    val isinvalid =
        valLength || valLower || valUpper || valNumSym

    // The Box stacks its children in order, so the loading overlay added after the Column is drawn
    // over the form.
    Box(Modifier.fillMaxWidth(1f)) {
        // Padding is applied before verticalScroll, so the margin stays fixed while the content
        // scrolls inside it; no bottom padding is set.
        Column(
            Modifier
                .background(Color.White, RectangleShape)
                .fillMaxSize()
                .padding(
                    start = dimensionResource(2131166636),
                    top = dimensionResource(2131166636),
                    end = dimensionResource(2131166636)
                )
                .verticalScroll(rememberScrollState())
        ) {
            LoginSignupHeader(
                imageUrl = "",
                showBackButton = false,
                showOrgLogo = false,
                onBackClick = {},
                showHeaderAction = false,
                onHeaderActionClick = {},
                header = stringResource(2132017733),
                subHeader = stringResource(2132017745)
            )

            Spacer(Modifier.height(dimensionResource(2131166636)))

            LoginSignupEditText(
                label = stringResource(2132017737),
                textFieldValue = enterPasswordField,
                textFieldError = if (isinvalid && textInputState == TextInputState.ERROR) {
                    // Error text needs both a true flag and the ERROR status; under any other
                    // status the field gets an empty string even if flags are set.
                    passwordValidationState.getValidInfo(context = LocalContext.current, isNativePasswordEnabled = isNativePasswordEnabled)
                } else {
                    ""
                },
                onValueChange = onPasswordChange,
                placeHolderText = stringResource(2132017738),
                isPassword = true
            )

            Spacer(Modifier.height(dimensionResource(2131166636)))

            LoginSignupEditText(
                label = stringResource(2132017731),
                textFieldValue = confirmPasswordField,
                textFieldError = if (!isinvalid && passwordValidationState.hasConfirmPassword && textInputState == TextInputState.ERROR) {
                    // Reached only when all four flags are false, hasConfirmPassword is true and
                    // the status is ERROR; the same getValidInfo text is then shown under the
                    // confirm field instead.
                    passwordValidationState.getValidInfo(context = LocalContext.current, isNativePasswordEnabled = isNativePasswordEnabled)
                } else {
                    ""
                },
                onValueChange = onConfirmpasswordChange,
                placeHolderText = stringResource(2132017739),
                isPassword = true
            )

            // Rule rows appear only when isNativePasswordEnabled is true, while the text button
            // below appears only when it is false, so each mode shows exactly one of the two
            // blocks.
            if (isNativePasswordEnabled) {
                Column(Modifier.fillMaxWidth(1f)) {

                    Spacer(Modifier.height(dimensionResource(2131166636)))

                    AppText(
                        showIcon = true,
                        text = stringResource(2132017743),
                        iconColor = colorResource(2131100691)
                    )

                    // Each row gets its flag negated: a false hasLength gives showIcon true, which
                    // under a non-NONE status shows the check image at the row's end.
                    ValidationMessage(
                        message = stringResource(2132017741),
                        state = textInputState,
                        showIcon = !valLength
                    )
                    ValidationMessage(
                        message = stringResource(2132017740),
                        state = textInputState,
                        showIcon = !valLower
                    )
                    ValidationMessage(
                        message = stringResource(2132017742),
                        state = textInputState,
                        showIcon = !valNumSym
                    )
                }
            }

            Spacer(Modifier.height(dimensionResource(2131166636)))

            // The primary button raises onInfoPress; onSubmitPress is reached only through the
            // back handler and the text button below.
            AppButton(
                modifier = Modifier.fillMaxWidth(1f),
                onClick = onInfoPress,
                text = stringResource(2132017732),
                colors = ButtonDefaults.buttonColors(containerColor = colorResource(2131100678)),
                textColor = Color.White
            )

            if (!isNativePasswordEnabled) {

                Spacer(Modifier.height(dimensionResource(2131166636)))

                Row(
                    Modifier.fillMaxWidth(1f),
                    horizontalArrangement = Arrangement.Center
                ) {
                    AppTextButton(
                        textColor = colorResource(2131100684),
                        modifier = Modifier
                            .clip(RoundedCornerShape(dimensionResource(2131166641)))
                            .padding(
                                horizontal = dimensionResource(2131166636),
                                vertical = dimensionResource(2131166620)
                            ),
                        isEnabled = true,
                        isVisible = true,
                        text = stringResource(2132017744),
                        onPress = {
                            onSubmitPress()
                        }
                    )
                }
            }
        }

        // While submitPress is true the overlay covers the form; nothing in this function disables
        // the fields or buttons beneath it.
        if (submitPress) {
            LoadingOverlay()
        }
    }
}

/**
 * One rule row: a drawn dot, the message text, and a tinted check image at the end when showIcon
 * is true and the status is not NONE.
 */
@Composable
fun ValidationMessage(
    message: String,
    state: TextInputState,
    showIcon: Boolean
) {
    Row(
        modifier = Modifier.fillMaxWidth(1f),
        verticalAlignment = Alignment.CenterVertically
    ) {
        val dotRadius = dimensionResource(2131166640)

        // Under status NONE the colour depends on showIcon, one resource when true and another
        // when false; every other status uses the first resource, so the second shows only under
        // NONE with showIcon false.
        val forgettextColor = when (state) {
            TextInputState.NONE -> if (showIcon) colorResource(2131100693) else colorResource(2131099679)
            else -> colorResource(2131100693)
        }

        // remember keyed on dotRadius keeps the same CheckIconDrawScope across recompositions and
        // creates a new one only when the radius changes.
        Canvas(
            modifier = Modifier
                .wrapContentSize()
                .padding(horizontal = dimensionResource(2131166615)),
            onDraw = remember(dotRadius) { CheckIconDrawScope(dotRadius) }
        )

        // weight(1f) gives the text the width left after the dot and the optional image, which
        // keeps the image at the row's end.
        AppText(
            modifier = Modifier.weight(1f),
            text = message,
            iconColor = forgettextColor
        )

        // Example: status ERROR with showIcon true shows the image; status NONE, or showIcon
        // false, leaves the row without it.
        if (state != TextInputState.NONE && showIcon) {
            Image(
                modifier = Modifier
                    .size(dimensionResource(2131166636))
                    .padding(dimensionResource(2131166645)),
                painter = painterResource(2131232307),
                contentDescription = "Check image",
                colorFilter = ColorFilter.tint(colorResource(2131100693))
            )
        }
    }
}
