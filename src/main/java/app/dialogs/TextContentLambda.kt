/*
 * Holds every argument of one TextComponents.StyledText call so it can be replayed as a (Composer,
 * Int) function when its scope recomposes. invoke copies the stored text, properties object and
 * click function, rebuilds the change flags and forwards everything with the composer.
 */
package app.dialogs

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import app.quicksand.QuickSandTextProperties

internal class TextContentLambda(
    private val modifier: Modifier,
    private val text: String,
    private val color: Long,
    private val textStyle: TextStyle,
    private val shape: QuickSandTextProperties,
    private val onClick: Function1<*, *>,
    private val flags: Int,
    private val maxLines: Int
) : (Composer, Int) -> Unit {

    // Re-runs StyledText with the captured arguments when its scope recomposes.
    override fun invoke(composer: Composer, changed: Int) {
        val str = this.text
        val quickSandTextProperties = this.shape
        // Setting the lowest bit is Compose's convention for forcing StyledText to run instead of
        // skipping.
        val i = updateChangedFlags(flags or 1)
        val function1 = this.onClick
        val mask = this.maxLines
        TextComponents.StyledText(
            modifier,
            str,
            this.color,
            textStyle,
            quickSandTextProperties,
            function1,
            composer,
            i,
            mask
        )
    }
}
