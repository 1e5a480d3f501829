/*
 * Wraps a ColoredShapeContent call as a (Composer, Int) -> Unit so it can be run again later with
 * the captured arguments; the suppression gives access to updateChangedFlags.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.journal.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape

internal class ThoughtRecordContentLambda(
    private val modifier: Modifier,
    private val backgroundColor: Long,
    private val contentColor: Long,
    private val shape: Shape,
    private val changedFlags: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        // The changed value passed in is ignored, and the captured flags are reused with the low
        // bit set.
        ColoredShapeContent(modifier, backgroundColor, contentColor, shape, composer, updateChangedFlags(this.changedFlags or 1))
    }
}
