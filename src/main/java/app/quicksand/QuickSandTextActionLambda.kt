/*
 * Captures every argument of one ToggleText call together with its changed and defaults flag
 * words, so the same call can be run again later by invoking this object with a composer; onToggle
 * may be null and is handed over as is.
 */
package app.quicksand

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier

// Recomposes ToggleText with the captured arguments
class QuickSandTextActionLambda(
    val modifier: Modifier,
    val isBold: Boolean,
    val text: String,
    val color: Long,
    val maxLines: Int,
    val softWrap: Boolean,
    val minLines: Int,
    val overflow: Int,
    val onToggle: ((Boolean) -> Unit)?,
    val changed: Int,
    val defaults: Int
) : Function2<Composer, Int, Unit> {
    override fun invoke(
        composer: Composer,
        force: Int
    ) {
        // Sets the lowest bit of the captured changed word before updateChangedFlags, while
        // defaults goes through untouched.
        val received = updateChangedFlags(changed or 1)
        ToggleText(
            modifier,
            isBold,
            text,
            color,
            maxLines,
            softWrap,
            minLines,
            overflow,
            onToggle,
            composer,
            received,
            defaults
        )
    }
}
