package app.ui.buttons

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import ui.buttons.SecondaryButton as SecondaryButtonFace

/**
 * Secondary button face with the label in [textColor]; while [isLoading] the label is replaced by
 * the loading placeholder in the same colour. Clicks are left to the caller's modifier.
 */
@Composable
fun SecondaryButton(
    modifier: Modifier = Modifier,
    text: String,
    textColor: Color = colorResource(id = 2131100693),
    isLoading: Boolean = false
) = SecondaryButtonFace(
    modifier = modifier,
    buttonText = text,
    contentColor = textColor,
    isLoading = isLoading,
    loadingColor = textColor
)
