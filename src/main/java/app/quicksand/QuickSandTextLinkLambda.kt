/*
 * Captures one HighlightedPhrasesText call: the full text, the optional list of phrases, a
 * callback taking a String, the styling values and two changed words, with no defaults word.
 * Invoking this object with a composer replays the call with those values.
 */
package app.quicksand

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign

// Recomposes HighlightedPhrasesText with the captured arguments
class QuickSandTextLinkLambda(
        val fullText: String,
        val phrases: List<String>?,
        val onClick: (String) -> Unit,
        val modifier: Modifier,
        val color: Long,
        val highlightColor: Long,
        val fontSize: Long,
        val lineHeight: Long,
        val textAlign: TextAlign?,
        val isBold: Boolean,
        val underline: Boolean,
        val changed: Int,
        val changed1: Int
        ) : Function2<Composer, Int, Unit> {
            override fun invoke(composer: Composer, force: Int) {
                // Only this first changed word gets its lowest bit set before updateChangedFlags.
                val received = updateChangedFlags(changed or 1)
                // The second changed word passes through updateChangedFlags as captured, with no
                // bit added, and both results go last in the call.
                val received1 = updateChangedFlags(changed1)
                HighlightedPhrasesText(
                        fullText,
                        phrases,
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
                        received1
                )
            }
        }
