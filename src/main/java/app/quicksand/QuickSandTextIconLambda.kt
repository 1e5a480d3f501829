/*
 * Holds one QuickSandText call with its explicit TextStyle, color and line limit, and its two flag
 * words, so that call can be repeated by invoking this object with a composer.
 */
package app.quicksand

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle

// Recomposes QuickSandText with the captured arguments
class QuickSandTextIconLambda(
    val modifier: Modifier,
    val text: String,
    val style: TextStyle,
    val color: Long,
    val maxLines: Int,
    val changed: Int,
    val defaults: Int
) : Function2<Composer, Int, Unit> {
    override fun invoke(
        composer: Composer,
        force: Int
    ) {
        // Sets the lowest bit of the changed word before updateChangedFlags; defaults is forwarded
        // as captured.
        val received = updateChangedFlags(changed or 1)
        QuickSandText(
            modifier,
            text,
            style,
            color,
            maxLines,
            composer,
            received,
            defaults
        )
    }
}
