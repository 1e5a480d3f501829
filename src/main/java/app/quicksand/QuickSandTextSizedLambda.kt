/*
 * Captures one CheckableText call with weight, color, line limits and overflow, plus changed and
 * defaults words, so invoking it with a composer replays the call.
 */
package app.quicksand

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier

// Recomposes CheckableText with the captured arguments
class QuickSandTextSizedLambda(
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
        // Sets the lowest bit of the changed word before updateChangedFlags; defaults goes through
        // as captured.
        val received = updateChangedFlags(changed or 1)
        CheckableText(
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
