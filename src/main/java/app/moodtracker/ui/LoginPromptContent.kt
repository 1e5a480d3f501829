package app.moodtracker.ui

import androidx.glance.text.Text

/**
 * Text asking the user to log in before tracking their mood.
 */
class LoginPromptContent(
    val scale: Float,
    val colorScheme: n2.b_2,
) : (androidx.compose.runtime.Composer, Int) -> Unit {
    override fun invoke(
        composer: androidx.compose.runtime.Composer,
        i: Int,
    ) {
        // Nothing changed: skip the content
        if ((i and 0xb) == 2 && composer.s()) {
            composer.x()
        } else {
            // The newline splits the prompt onto two lines; the text size follows the widget
            // scale.
            Text(
                "Please login\nto start tracking your mood.",
                null,
                s2.e_2(
                    colorScheme,
                    h1.m(E.k_2.J(4294967296L, 12 * scale)),
                    s2.b_2(0),
                    s2.c_2(3),
                    104,
                ),
                0,
                composer,
                6,
                10,
            )
        }
    }
}
