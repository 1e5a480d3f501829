/*
 * Captures one ClickableButtonText call, including its enabled state and its non-null click
 * handler, plus its changed and defaults words, so it can be replayed by invoking it with a
 * composer.
 */
package app.quicksand

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier

// Recomposes ClickableButtonText with the captured arguments
class QuickSandTextCheckedLambda(
    val modifier: Modifier,
    val isBold: Boolean,
    val enabled: Boolean,
    val text: String,
    val color: Long,
    val onClick: () -> Unit,
    val changed: Int,
    val defaults: Int
) : Function2<Composer, Int, Unit> {
    override fun invoke(
        composer: Composer,
        force: Int
    ) {
        // The lowest bit is set on the changed word before updateChangedFlags; defaults is passed
        // on unchanged.
        val received = updateChangedFlags(changed or 1)
        ClickableButtonText(
            modifier,
            isBold,
            enabled,
            text,
            color,
            onClick,
            composer,
            received,
            defaults
        )
    }
}
