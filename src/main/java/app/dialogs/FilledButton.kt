/*
 * Draws a filled button with a capitalised label, rounded corners of 25 percent and colors the
 * caller picks.
 */
package app.dialogs

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import java.util.Locale

/** A filled material3 button with its label in capitals; [enabled] false takes no taps. */
@Composable
fun FilledButton(
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
    colors: ButtonColors,
    text: String,
    textColor: Color,
    enabled: Boolean = true
) {
    // When enabled is false, the button ignores taps and draws the disabled colors from colors.
    Button(
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        shape = RoundedCornerShape(25),
        colors = colors
    ) {
        // Locale.ENGLISH keeps the capitals the same whatever the device language is, so Turkish
        // gives no dotted capital I.
        Text(text = text.uppercase(Locale.ENGLISH), color = textColor)
    }
}
