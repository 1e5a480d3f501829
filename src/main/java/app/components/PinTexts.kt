package app.components

import androidx.compose.foundation.clickable
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import components.AppText

/** A bold text-only button: buttonText in buttonColor, tappable while isEnabled. */
@Composable
fun ButtonText(
    modifier: Modifier = Modifier,
    isEnabled: Boolean = true,
    buttonText: String,
    buttonColor: Color,
    onClick: () -> Unit
) = AppText(
    modifier = modifier.clickable(enabled = isEnabled, onClick = onClick),
    text = buttonText,
    color = if (isEnabled) buttonColor else colorResource(id = 2131100690),
    isBold = true,
    letterSpacing = 1.sp
)

/** A bold title line. */
@Composable
fun NormalWithBoldText(
    modifier: Modifier = Modifier,
    title: String,
    color: Color,
    textAlign: TextAlign? = null
) = AppText(modifier = modifier, text = title, color = color, isBold = true, textAlign = textAlign)
