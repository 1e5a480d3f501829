/*
 * Draws a card's main action as a filled button. Its label is bold and in capitals, set in the
 * app's Quicksand face, and the caller picks its corner radius.
 */
package app.dialogs

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import java.util.Locale

/** The main action of a card: a filled button with rounded corners of [cornerRadius] and its label in capitals. */
@Composable
fun PrimaryButton(
    modifier: Modifier = Modifier,
    cornerRadius: Dp,
    onClick: () -> Unit,
    colors: ButtonColors,
    text: String,
    textColor: Color,
    enabled: Boolean = true
) {
    // FilledButton's corners are a fixed 25 percent; these are an absolute dp radius taken from
    // cornerRadius.
    Button(
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        shape = RoundedCornerShape(cornerRadius),
        colors = colors
    ) {
        // Bold weight in appFontFamily selects its quicksand_bold font.
        Text(
            text = text.uppercase(Locale.ENGLISH),
            color = textColor,
            fontWeight = FontWeight.Bold,
            fontFamily = appFontFamily
        )
    }
}
