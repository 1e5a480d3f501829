/*
 * Stores the full argument list of one QuickSandBoldText call, with its changed and defaults
 * words, so invoking this object with a composer repeats that call with identical values.
 */
package app.quicksand

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier

// Recomposes QuickSandBoldText with the captured arguments
class QuickSandTextBoldLambda(
    val modifier: Modifier,
    val isBold: Boolean,
    val text: String,
    val color: Long,
    val maxLines: Int,
    val softWrap: Boolean,
    val minLines: Int,
    val overflow: Int,
    val changed: Int,
    val defaults: Int
) : Function2<Composer, Int, Unit> {
    override fun invoke(
        composer: Composer,
        force: Int
    ) {
        // The changed word gets its lowest bit set and is passed through updateChangedFlags;
        // defaults is forwarded as captured.
        val received = updateChangedFlags(changed or 1)
        QuickSandBoldText(
            modifier,
            isBold,
            text,
            color,
            maxLines,
            softWrap,
            minLines,
            overflow,
            composer,
            received,
            defaults
        )
    }
}
