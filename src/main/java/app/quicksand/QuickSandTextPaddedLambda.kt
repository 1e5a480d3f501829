/*
 * Captures one StyledText call with its weight, color, line limits and overflow value, plus
 * changed and defaults words, so invoking it with a composer repeats that call exactly.
 */
package app.quicksand

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier

// Recomposes StyledText with the captured arguments
class QuickSandTextPaddedLambda(
    val modifier: Modifier,
    val isBold: Boolean,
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
        // The lowest bit is set on the changed word before updateChangedFlags; defaults is
        // forwarded unchanged.
        val received = updateChangedFlags(changed or 1)
        StyledText(
            modifier,
            isBold,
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
