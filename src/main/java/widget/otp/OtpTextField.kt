/*
 * Lays a row of bordered digit boxes over one BasicTextField. The field holds the text and cursor,
 * and decorationBox draws one box per properties.boxSize slot from that text. Edits reach
 * onOtpModified only while they stay all digits within the box count, so the caller owns the
 * state. otpTextField forwards the profile-PIN screens' parameter names unchanged.
 */
package widget.otp

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import components.AppText

/**
 * A row of properties.boxSize digit boxes over one number field: only digits are taken, up to the
 * box count. The box at the cursor has the selected border, typed boxes the filled one; an ERROR
 * state borders every box in the filled (warning) colour.
 */
@Composable
fun OtpTextField(
    modifier: Modifier = Modifier,
    otpText: TextFieldValue,
    onOtpModified: (TextFieldValue) -> Unit,
    boxState: ScreenState,
    properties: OtpBoxProperties
) {
    // A rejected edit is dropped, so the field keeps the caller's last otpText; pasting 7 digits
    // into 6 boxes changes nothing.
    BasicTextField(
        value = otpText,
        onValueChange = { value ->
            if (value.text.length <= properties.boxSize && value.text.all { it.isDigit() }) onOtpModified(value)
        },
        modifier = modifier,
        enabled = boxState != ScreenState.LOADING,
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.NumberPassword),
        decorationBox = {
            Row(horizontalArrangement = Arrangement.spacedBy(properties.boxSpacing)) {
                repeat(properties.boxSize) { index ->
                    val digit = otpText.text.getOrNull(index)
                    // The border is chosen by priority: ERROR, then LOADING, then the cursor slot,
                    // then filled. For example, text "12" in 6 boxes with state NONE selects box
                    // 2, fills boxes 0 and 1, and leaves boxes 3 to 5 inside.
                    val borderColor = when {
                        boxState == ScreenState.ERROR -> properties.borderFilledColor
                        boxState == ScreenState.LOADING -> properties.borderDisabledColor
                        // Once every box is filled the length equals boxSize, so no box is
                        // selected.
                        index == otpText.text.length -> properties.borderSelectedColor
                        digit != null -> properties.borderFilledColor
                        else -> properties.borderInsideColor
                    }
                    Box(
                        modifier = Modifier
                            .size(dimensionResource(id = 2131166655))
                            .border(1.dp, borderColor, RoundedCornerShape(dimensionResource(id = 2131166658))),
                        contentAlignment = Alignment.Center
                    ) {
                        // Empty slots show empty text, so every box draws the same kind of
                        // content.
                        AppText(text = digit?.toString() ?: "", isBold = true)
                    }
                }
            }
        }
    )
}

/** OtpTextField under the names the profile-PIN screens pass. */
@Composable
fun otpTextField(
    modifier: Modifier = Modifier,
    otpText: TextFieldValue,
    onValueChange: (TextFieldValue) -> Unit,
    otpInputState: ScreenState,
    otpBoxProperties: OtpBoxProperties
) = OtpTextField(modifier, otpText, onValueChange, otpInputState, otpBoxProperties)
