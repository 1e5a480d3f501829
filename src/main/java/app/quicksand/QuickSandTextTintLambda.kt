/*
 * Captures one TintedText call, its changed word, color, modifier, text and weight, for replay by
 * invoking this object with a composer; no defaults word is kept.
 */
package app.quicksand

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier

// Recomposes TintedText with the captured arguments; the target takes them in this order
class QuickSandTextTintLambda(
    val changed: Int,
    val color: Long,
    val modifier: Modifier,
    val text: String,
    val isBold: Boolean
) : Function2<Composer, Int, Unit> {
    override fun invoke(
        composer: Composer,
        force: Int
    ) {
        // The changed word gets its lowest bit set before updateChangedFlags, and the result goes
        // in as the first argument.
        val received = updateChangedFlags(changed or 1)
        TintedText(
            received,
            color,
            modifier,
            composer,
            text,
            isBold
        )
    }
}
