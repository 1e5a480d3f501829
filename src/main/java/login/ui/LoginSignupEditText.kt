/*
 * Renders a single-line text input for login and signup screens, built on BasicTextField with a
 * custom decoration box. The caller owns the text through textFieldValue and onValueChange; the
 * component keeps only local focus and password-visibility state, which pick the border colors,
 * the masking and the toggle icon. For phone input it can add a tappable country-code prefix that
 * reports taps through onCountryCodeClick. Below the box it shows at most one helper line: an
 * error, an OTP verification note, or caller-supplied supporting text.
 */
package login.ui

import android.text.TextUtils
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import components.FieldHelperText
import components.FieldLabelText
import icons.ErrorIcon
import icons.InfoIcon
import app.dialogs.appFontFamily

/**
 * Stateless with respect to the text: every edit goes out through onValueChange and is shown only
 * once the caller passes the new textFieldValue back. The phone and country-code flags, the error
 * string and hideWhatsAppNote together decide which prefix and which helper line appear.
 */
@Composable
fun LoginSignupEditText(
    label: String = "",
    textFieldValue: TextFieldValue,
    textFieldError: String,
    supportingText: String? = null,
    onValueChange: (TextFieldValue) -> Unit,
    placeHolderText: String,
    isPhoneNumber: Boolean = false,
    isPassword: Boolean = false,
    keyboardOptions: KeyboardOptions = KeyboardOptions(),
    requestFocus: Boolean = false,
    enabled: Boolean = true,
    alwaysShowCountryCode: Boolean = false,
    unfocusedBorderColor: Color = colorResource(id = 2131100689),
    focusedBorderColor: Color = colorResource(id = 2131100693),
    countryCode: String = "",
    countryFlag: String = "",
    onCountryCodeClick: () -> Unit = {},
    hideWhatsAppNote: Boolean = false
) {
    val focusRequester = FocusRequester()
    // Updated by onFocusChanged on the field, this flag drives both the outer border color and the
    // divider color, so the two always switch together.
    var isFocused by remember { mutableStateOf(false) }

    // Keyed on Unit, the effect runs once when the composable first enters composition, so
    // requestFocus is read only then and later changes to it do not move focus.
    LaunchedEffect(Unit) {
        if (requestFocus) {
            focusRequester.requestFocus()
        }
    }

    // Starts hidden on each new entry into composition, so a password field always opens masked.
    var passwordVisible by remember { mutableStateOf(false) }
    // Derived on every recomposition, so flipping passwordVisible with the eye icon immediately
    // swaps between masked dots and plain text. Non-password fields never get masking, whatever
    // passwordVisible holds.
    val visualTransformation =
        if (isPassword && !passwordVisible) PasswordVisualTransformation() else VisualTransformation.None

    // singleLine with min and max lines of 1 keeps the field one row tall, which the fixed-height
    // Row below depends on.
    BasicTextField(
        value = textFieldValue,
        onValueChange = onValueChange,
        modifier = Modifier
            .fillMaxWidth(1f)
            .focusRequester(focusRequester)
            .onFocusChanged { isFocused = it.isFocused },
        enabled = enabled,
        textStyle = TextStyle(
            color = colorResource(id = 2131100693),
            fontSize = dimensionResource(id = 2131167110).value.sp,
            fontFamily = appFontFamily
        ),
        keyboardOptions = keyboardOptions,
        singleLine = true,
        maxLines = 1,
        minLines = 1,
        visualTransformation = visualTransformation,
        decorationBox = { innerTextField ->
            Column {
                // A blank label skips both the label and its spacer, so no empty gap sits above
                // the box.
                if (label.isNotBlank()) {
                    FieldLabelText(text = label)
                    Spacer(Modifier.height(dimensionResource(id = 2131166658)))
                }

                // The country code selector is shown for numeric phone input, or always when forced
                val showCountryCode = if (!alwaysShowCountryCode) {
                    // The isNotBlank check comes first because isDigitsOnly is true for an empty
                    // string. With phone input, "98" shows the prefix, while "" and "+98" hide it,
                    // because "+" is not a digit.
                    isPhoneNumber && textFieldValue.text.isNotBlank()
                            && TextUtils.isDigitsOnly(textFieldValue.text)
                } else {
                    // When forced, the prefix stays visible whatever the text, even while empty,
                    // but still only for phone input.
                    isPhoneNumber
                }

                // A disabled field gets a different background and is drawn at 0.34 alpha, so the
                // label above and the helper line below keep full opacity.
                Row(
                    modifier = Modifier
                        .height(dimensionResource(id = 2131166648))
                        .border(
                            1.dp,
                            if (isFocused) focusedBorderColor else unfocusedBorderColor,
                            RoundedCornerShape(dimensionResource(id = 2131166658))
                        )
                        .background(
                            if (enabled) Color.White else colorResource(id = 2131100687),
                            RectangleShape
                        )
                        .alpha(if (enabled) 1.0f else 0.34f),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    if (showCountryCode) {
                        // clip comes before clickable so the press feedback stays inside the
                        // rounded left corners, and padding comes after it so the padded area also
                        // reacts to taps.
                        Box(
                            modifier = Modifier
                                .height(dimensionResource(id = 2131166648))
                                .clip(
                                    RoundedCornerShape(
                                        topStart = dimensionResource(id = 2131166658),
                                        bottomStart = dimensionResource(id = 2131166658)
                                    )
                                )
                                .clickable { onCountryCodeClick() }
                                .padding(dimensionResource(id = 2131166620)),
                            contentAlignment = Alignment.Center
                        ) {
                            Row(
                                modifier = Modifier.wrapContentSize(),
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                // With no country code the prefix reads the literal "+91" with no
                                // flag. Otherwise it reads the flag and the code joined by a
                                // space, for example a flag followed by "+44".
                                Text(
                                    text = if (countryCode.isNotEmpty()) "$countryFlag $countryCode" else "+91",
                                    color = colorResource(id = 2131100693),
                                    fontSize = dimensionResource(id = 2131167110).value.sp,
                                    fontFamily = appFontFamily,
                                    style = TextStyle(platformStyle = PlatformTextStyle(includeFontPadding = false))
                                )
                                // The dropdown icon only appears when a country code is supplied,
                                // so the "+91" fallback shows no icon, though the Box stays
                                // clickable.
                                if (countryCode.isNotEmpty()) {
                                    Icon(
                                        painter = painterResource(id = 2131231542),
                                        contentDescription = "country code drop down",
                                        modifier = Modifier
                                            .size(dimensionResource(id = 2131166636))
                                            .clip(CircleShape),
                                        tint = colorResource(id = 2131100693)
                                    )
                                }
                            }
                        }
                        // Vertical divider between the country code and the input
                        Spacer(
                            Modifier
                                .fillMaxHeight(1f)
                                .width(1.dp)
                                .background(
                                    if (isFocused) focusedBorderColor else unfocusedBorderColor,
                                    RectangleShape
                                )
                        )
                    }

                    // weight(1f) gives the input all width left over after the optional prefix and
                    // the password toggle.
                    Box(
                        modifier = Modifier
                            .weight(1f, true)
                            .padding(dimensionResource(id = 2131166620)),
                        contentAlignment = Alignment.CenterStart
                    ) {
                        // The placeholder sits under the real text in the same Box and is hidden
                        // once any character exists. A single space hides it because the check is
                        // isEmpty, not isBlank.
                        if (textFieldValue.text.isEmpty()) {
                            Text(
                                text = placeHolderText,
                                color = colorResource(id = 2131100691),
                                fontSize = dimensionResource(id = 2131167110).value.sp,
                                fontFamily = appFontFamily,
                                style = TextStyle(platformStyle = PlatformTextStyle(includeFontPadding = false))
                            )
                        }
                        // innerTextField must be placed exactly once in the decoration box; it is
                        // the editable text itself, and leaving it out would leave nothing to type
                        // into.
                        innerTextField()
                    }

                    if (isPassword) {
                        // Only password fields get the eye toggle, so the inner Box fills the rest
                        // of the row in all other cases.
                        Box(
                            modifier = Modifier
                                .fillMaxHeight(1f)
                                .height(IntrinsicSize.Min)
                                .padding(end = dimensionResource(id = 2131166620)),
                            contentAlignment = Alignment.Center
                        ) {
                            // Tapping flips passwordVisible, which re-derives visualTransformation
                            // above. indication = null turns off the ripple, and the remembered
                            // interaction source keeps the same instance across recompositions.
                            Image(
                                imageVector = ImageVector.vectorResource(
                                    id = if (passwordVisible) 2131232236 else 2131232235
                                ),
                                contentDescription = if (passwordVisible) "Hide password" else "Show password",
                                modifier = Modifier
                                    .size(dimensionResource(id = 2131166636))
                                    .clickable(
                                        interactionSource = remember { MutableInteractionSource() },
                                        indication = null
                                    ) { passwordVisible = !passwordVisible },
                                colorFilter = ColorFilter.tint(colorResource(id = 2131100684))
                            )
                        }
                    }
                }

                // The helper lines are exclusive and ranked: a non-blank error wins, then the OTP
                // note, then supportingText. Because of this ranking, an error hides the note even
                // for a valid-looking phone number.
                if (textFieldError.isNotBlank()) {
                    Spacer(Modifier.size(dimensionResource(id = 2131166658)))
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        ErrorIcon()
                        Spacer(Modifier.height(dimensionResource(id = 2131166645)))
                        FieldHelperText(
                            modifier = Modifier,
                            text = textFieldError,
                            color = colorResource(id = 2131099847)
                        )
                    }
                } else if (!hideWhatsAppNote && textFieldValue.text.isNotBlank()
                    && TextUtils.isDigitsOnly(textFieldValue.text) && isPhoneNumber
                    && countryCode != "+91"
                ) {
                    Spacer(Modifier.size(dimensionResource(id = 2131166658)))
                    Row(verticalAlignment = Alignment.Top) {
                        InfoIcon(modifier = Modifier.padding(top = dimensionResource(id = 2131166645)))
                        Spacer(Modifier.height(dimensionResource(id = 2131166645)))
                        FieldHelperText(
                            modifier = Modifier,
                            text = "Phone number will be verified via OTP sent on WhatsApp.",
                            color = colorResource(id = 2131100693)
                        )
                    }
                } else if (supportingText != null) {
                    Spacer(Modifier.size(dimensionResource(id = 2131166658)))
                    Row(verticalAlignment = Alignment.Top) {
                        InfoIcon(modifier = Modifier.padding(top = dimensionResource(id = 2131166645)))
                        Spacer(Modifier.height(dimensionResource(id = 2131166645)))
                        FieldHelperText(
                            modifier = Modifier,
                            text = supportingText,
                            color = colorResource(id = 2131100693)
                        )
                    }
                }
            }
        }
    )
}
