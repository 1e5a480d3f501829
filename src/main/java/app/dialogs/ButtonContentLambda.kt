/*
 * Holds every argument of one TextComponents.MultiLineText call so that call can be run again as a
 * (Composer, Int) function when its scope recomposes. invoke reads the stored fields, rebuilds the
 * change flags and passes them, with the supplied composer, to MultiLineText.
 */
package app.dialogs

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign

internal class ButtonContentLambda(
    private val modifier: Modifier,
    private val text: String,
    private val color: Long,
    private val fontSize: Long,
    private val maxLines: Int,
    private val overflow: Int,
    private val minLines: Int,
    private val alignment: TextAlign,
    private val lineHeight: Long,
    private val textStyle: TextStyle,
    private val flags: Int,
    private val flagsMask: Int
) : (Composer, Int) -> Unit {

    // Re-runs MultiLineText with the captured arguments when its scope recomposes.
    override fun invoke(composer: Composer, changed: Int) {
        val str = this.text
        // Setting the lowest bit before updateChangedFlags follows Compose's convention for
        // forcing the callee to run instead of skipping.
        val i = updateChangedFlags(flags or 1)
        val style = this.textStyle
        // The stored mask is passed through unchanged as MultiLineText's last argument.
        val mask = this.flagsMask
        TextComponents.MultiLineText(
            this.modifier,
            str,
            this.color,
            this.fontSize,
            this.maxLines,
            this.overflow,
            this.minLines,
            this.alignment,
            this.lineHeight,
            style,
            composer,
            i,
            mask
        )
    }
}
