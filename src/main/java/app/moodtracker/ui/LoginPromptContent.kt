/*
 * Supplies the inner content of the login prompt as a composable lambda object. It draws a
 * two-line, centered label in colorScheme, with a font size of 12 times scale. showLoginPrompt
 * creates it with its clamped scale and darkScheme, and wraps it with rememberComposableLambda.
 */
package app.moodtracker.ui

import androidx.compose.ui.unit.sp
import androidx.glance.text.FontWeight
import androidx.glance.text.Text
import androidx.glance.text.TextAlign
import androidx.glance.text.TextStyle
import androidx.glance.unit.ColorProvider

/**
 * Text asking the user to log in before tracking their mood.
 */
class LoginPromptContent(
    val scale: Float,
    val colorScheme: ColorProvider,
) : (androidx.compose.runtime.Composer, Int) -> Unit {
    override fun invoke(
        composer: androidx.compose.runtime.Composer,
        i: Int,
    ) {
        // Nothing changed: skip the content
        if ((i and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // The caller clamps scale to 0.85..1.4, so the font size runs from 10.2 sp to 16.8 sp.
            Text(
                "Please login\nto start tracking your mood.",
                null,
                TextStyle(
                    color = colorScheme,
                    fontSize = (12 * scale).sp,
                    fontWeight = FontWeight.Normal,
                    textAlign = TextAlign.Center,
                ),
                0,
                composer,
                6,
                10,
            )
        }
    }
}
