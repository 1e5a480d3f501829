/*
 * Keeps the modifier, text, color, line limit and two flag words of one CenteredText call, so
 * invoking this object with a composer replays that call.
 */
package app.quicksand

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier

// Recomposes CenteredText with the captured arguments
class QuickSandTextCenteredLambda(
    val modifier: Modifier,
    val text: String,
    val color: Long,
    val maxLines: Int,
    val changed: Int,
    val defaults: Int
) : Function2<Composer, Int, Unit> {
    override fun invoke(
        composer: Composer,
        force: Int
    ) {
        // Only the changed word is adjusted, by setting its lowest bit; defaults stays as
        // captured.
        val received = updateChangedFlags(changed or 1)
        CenteredText(
            modifier,
            text,
            color,
            maxLines,
            composer,
            received,
            defaults
        )
    }
}
