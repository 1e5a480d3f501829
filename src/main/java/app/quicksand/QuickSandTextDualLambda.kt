/*
 * Captures one DualStyleText call, with its normal and bold strings, color, font size and optional
 * alignment, plus its changed and defaults words; invoking it with a composer replays the call.
 */
package app.quicksand

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign

// Recomposes DualStyleText with the captured arguments
class QuickSandTextDualLambda(
    val modifier: Modifier,
    val normalText: String,
    val boldText: String,
    val color: Long,
    val fontSize: Long,
    val textAlign: TextAlign?,
    val changed: Int,
    val defaults: Int
) : Function2<Composer, Int, Unit> {
    override fun invoke(
        composer: Composer,
        force: Int
    ) {
        // The changed word gets its lowest bit set before updateChangedFlags, and the defaults
        // word follows it unchanged.
        val received = updateChangedFlags(changed or 1)
        DualStyleText(
            modifier,
            normalText,
            boldText,
            color,
            fontSize,
            textAlign,
            composer,
            received,
            defaults
        )
    }
}
