/*
 * Captures one PlainText call, which takes only a modifier, text and color plus a single changed
 * word, so it can be replayed by invoking this object with a composer.
 */
package app.quicksand

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier

// Recomposes PlainText with the captured arguments
class QuickSandTextSimpleLambda(
    val modifier: Modifier,
    val text: String,
    val color: Long,
    val changed: Int
) : Function2<Composer, Int, Unit> {
    override fun invoke(
        composer: Composer,
        force: Int
    ) {
        // The lowest bit is set on that word, and there is no defaults word to forward.
        val received = updateChangedFlags(changed or 1)
        PlainText(
            modifier,
            text,
            color,
            composer,
            received
        )
    }
}
