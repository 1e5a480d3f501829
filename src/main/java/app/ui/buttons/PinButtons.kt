package app.ui.buttons

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.sp
import components.AppText

// The filled and outlined buttons of the PIN error and forgot-PIN screens.

/** A filled button in backgroundColor (disabledBackgroundColor while disabled) with a white bold label. */
@Composable
fun primaryButton(
    modifier: Modifier = Modifier,
    text: String,
    backgroundColor: Color = colorResource(id = 2131100678),
    disabledBackgroundColor: Color = colorResource(id = 2131100690),
    maxLines: Int = 1,
    enabled: Boolean = true,
    cornerRadius: Dp = dimensionResource(id = 2131166658),
    onClick: () -> Unit,
) {
    Button(
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        shape = RoundedCornerShape(cornerRadius),
        colors = ButtonDefaults.buttonColors(containerColor = backgroundColor, disabledContainerColor = disabledBackgroundColor),
    ) {
        AppText(text = text, color = Color.White, isBold = true, letterSpacing = 1.sp, maxLines = maxLines, overflow = TextOverflow.Ellipsis)
    }
}

/** The same filled button, used where the label is the button's only content. */
@Composable
fun buttonText(
    modifier: Modifier = Modifier,
    text: String,
    backgroundColor: Color = colorResource(id = 2131100678),
    disabledBackgroundColor: Color = colorResource(id = 2131100690),
    maxLines: Int = 1,
    enabled: Boolean = true,
    cornerRadius: Dp = dimensionResource(id = 2131166658),
    onClick: () -> Unit,
) = primaryButton(modifier, text, backgroundColor, disabledBackgroundColor, maxLines, enabled, cornerRadius, onClick)

/** An outlined button face: the label inside a border in the accent colour; clicks come through modifier. */
@Composable
fun secondaryButton(
    modifier: Modifier = Modifier,
    text: String,
    cornerRadius: Dp = dimensionResource(id = 2131166658),
    color: Color = colorResource(id = 2131100678),
) {
    Box(
        modifier = modifier.border(dimensionResource(id = 2131166615), color, RoundedCornerShape(cornerRadius)),
        contentAlignment = Alignment.Center,
    ) {
        AppText(text = text, color = color, isBold = true, letterSpacing = 1.sp, maxLines = 1)
    }
}
