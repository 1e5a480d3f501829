/*
 * Captures one HelpText call with its flag words for replay through a composer; softWrap comes
 * before maxLines and minLines here, matching the order HelpText takes them, unlike the ToggleText
 * call.
 */
package app.quicksand

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier

// Recomposes HelpText with the captured arguments
class QuickSandTextLineLambda(
    val modifier: Modifier,
    val isBold: Boolean,
    val text: String,
    val color: Long,
    val softWrap: Boolean,
    val maxLines: Int,
    val minLines: Int,
    val changed: Int,
    val defaults: Int
) : Function2<Composer, Int, Unit> {
    override fun invoke(
        composer: Composer,
        force: Int
    ) {
        // The changed word gets its lowest bit set before updateChangedFlags, while defaults is
        // passed on untouched.
        val received = updateChangedFlags(changed or 1)
        HelpText(
            modifier,
            isBold,
            text,
            color,
            softWrap,
            maxLines,
            minLines,
            composer,
            received,
            defaults
        )
    }
}
