/*
 * Captures one ClickablePhraseText call: the full text, the single clickable phrase, a callback
 * with no argument, the styling values, two changed words and a defaults word. Invoking this
 * object with a composer replays the call.
 */
package app.quicksand

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign

// Recomposes ClickablePhraseText with the captured arguments
class QuickSandTextPhraseLambda(
    val fullText: String,
    val clickablePhrase: String,
    val onClick: () -> Unit,
    val modifier: Modifier,
    val color: Long,
    val highlightColor: Long,
    val fontSize: Long,
    val lineHeight: Long,
    val textAlign: TextAlign?,
        val isBold: Boolean,
        val underline: Boolean,
        val changed: Int,
        val changed1: Int,
        val defaults: Int
        ) : Function2<Composer, Int, Unit> {
            override fun invoke(composer: Composer, force: Int) {
                // Only the first changed word gets its lowest bit set before updateChangedFlags.
                val received = updateChangedFlags(changed or 1)
                // The second changed word is passed through updateChangedFlags unaltered, and
                // defaults follows both results at the end of the argument list.
                val received1 = updateChangedFlags(changed1)
                ClickablePhraseText(
                        fullText,
                        clickablePhrase,
                        onClick,
                        modifier,
                        color,
                        highlightColor,
                        fontSize,
                        lineHeight,
                        textAlign,
                        isBold,
                        underline,
                        composer,
                        received,
                        received1,
                        defaults
                )

            }

}
