/*
 * Groups the layout and styling choices for one piece of text: its heading level, weight, line
 * limits, overflow, alignment, decoration, letter spacing and line height.
 */
package app.quicksand

import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit

/**
 * Only the heading level must be given; the rest default to regular weight, one to Int.MAX_VALUE
 * lines, clipped overflow, start alignment, no decoration and unspecified spacing and line height.
 */
data class QuickSandTextProperties(
    val textHeadingLevel: HeadingLevel,
    val isBold: Boolean = false,
    val minLines: Int = 1,
    val maxLines: Int = Int.MAX_VALUE,
    val overflow: TextOverflow = TextOverflow.Clip,
    val textAlign: TextAlign? = TextAlign.Start,
    val textDecoration: TextDecoration? = null,
    val letterSpacing: TextUnit = TextUnit.Unspecified,
    val lineHeight: TextUnit = TextUnit.Unspecified,
) {
    /** The properties of a text of this role, at its size. */
    constructor(role: SemanticsRole, maxLines: Int = Int.MAX_VALUE) : this(role.level, maxLines = maxLines)
}
