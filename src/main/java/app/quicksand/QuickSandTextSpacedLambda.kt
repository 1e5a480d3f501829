/*
 * Captures one PaddedTitleText call, which has no weight flag, with its color, line limits,
 * overflow and changed and defaults words, for replay by invoking this object with a composer.
 */
package app.quicksand

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier

// Recomposes PaddedTitleText with the captured arguments
class QuickSandTextSpacedLambda(
    val modifier: Modifier,
    val text: String,
    val color: Long,
    val maxLines: Int,
    val minLines: Int,
    val overflow: Int,
    val changed: Int,
    val defaults: Int
) : Function2<Composer, Int, Unit> {
    override fun invoke(
        composer: Composer,
        force: Int
    ) {
        // Only the changed word is adjusted, by setting its lowest bit before updateChangedFlags.
        val received = updateChangedFlags(changed or 1)
        PaddedTitleText(
            modifier,
            text,
            color,
            maxLines,
            minLines,
            overflow,
            composer,
            received,
            defaults
        )
    }
}
