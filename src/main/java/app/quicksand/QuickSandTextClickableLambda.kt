/*
 * Holds the arguments of one QuickSandClickableText call, where the click handler may be null,
 * together with its changed and defaults words, so invoking this object with a composer repeats
 * the call.
 */
package app.quicksand

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier

// Recomposes QuickSandClickableText with the captured arguments
class QuickSandTextClickableLambda(
    val modifier: Modifier,
    val isBold: Boolean,
    val text: String,
    val color: Long,
    val onClick: (() -> Unit)?,
    val changed: Int,
    val defaults: Int
) : Function2<Composer, Int, Unit> {
    override fun invoke(
        composer: Composer,
        force: Int
    ) {
        // Only the changed word is altered, by setting its lowest bit before updateChangedFlags.
        val received = updateChangedFlags(changed or 1)
        QuickSandClickableText(
            modifier,
            isBold,
            text,
            color,
            onClick,
            composer,
            received,
            defaults
        )
    }
}
