/*
 * Holds every argument of one TextComponents.ParagraphText call so that call can be replayed as a
 * (Composer, Int) function on recomposition. invoke rebuilds two change-flag words from the stored
 * values and forwards them, the composer and the captured arguments to ParagraphText, keeping the
 * fields in the order that call expects.
 */
package app.dialogs

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration

internal class ButtonContentWithIconLambda(
    private val modifier: Modifier,
    private val text: String,
    private val color: Long,
    private val fontSize: Long,
    private val maxLines: Int,
    private val overflow: Int,
    private val minLines: Int,
    private val alignment: TextAlign,
    private val lineHeightStyle: TextDecoration,
    private val textStyle: TextStyle,
    private val textIndent: Long,
    private val lineHeight: Long,
    private val flags: Int,
    private val flagsMask: Int,
    private val maxLinesMask: Int
) : (Composer, Int) -> Unit {

    // Re-runs ParagraphText with the captured arguments when its scope recomposes.
    override fun invoke(composer: Composer, changed: Int) {
        val str = this.text
        // Only the first flag word gets its lowest bit set, which Compose treats as forcing the
        // call to run.
        val i = updateChangedFlags(flags or 1)
        // The second flag word goes through updateChangedFlags unchanged, with no bit forced.
        val i2 = updateChangedFlags(flagsMask)
        val height = this.lineHeight
        // The third stored value skips updateChangedFlags and is passed as it is.
        val mask = this.maxLinesMask
        TextComponents.ParagraphText(
            this.modifier,
            str,
            this.color,
            this.fontSize,
            this.maxLines,
            this.overflow,
            this.minLines,
            this.alignment,
            this.lineHeightStyle,
            this.textStyle,
            this.textIndent,
            height,
            composer,
            i,
            i2,
            mask
        )
    }
}
