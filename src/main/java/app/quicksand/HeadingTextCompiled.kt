package app.quicksand

import androidx.compose.runtime.Composer
import androidx.compose.runtime.callComposable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

/**
 * HeadingText in compiled form, as ShortcutCardContent calls it: heading size and boldness with a
 * line limit. color is the packed colour value, overflow the TextOverflow's value; a set bit of
 * defaults (modifier 0, isBold 1, color 3, maxLines 4, minLines 5, overflow 6) takes that
 * parameter's default.
 */
fun HeadingText(
    modifier: Modifier?,
    isBold: Boolean,
    text: String,
    color: Long,
    maxLines: Int,
    minLines: Int,
    overflow: Int,
    composer: Composer,
    changed: Int,
    defaults: Int
) = callComposable(composer) {
    BodyText(
        modifier = if (defaults and 1 != 0 || modifier == null) Modifier else modifier,
        isBold = if (defaults and 2 != 0) true else isBold,
        text = text,
        color = if (defaults and 8 != 0) colorResource(id = 2131100693) else Color(color.toULong()),
        fontSize = dimensionResource(id = 2131167110).value.sp,
        lineHeight = TextUnit.Unspecified,
        maxLines = if (defaults and 16 != 0) Int.MAX_VALUE else maxLines,
        minLines = if (defaults and 32 != 0) 1 else minLines,
        overflow = if (defaults and 64 != 0) TextOverflow.Clip else when (overflow) {
            2 -> TextOverflow.Ellipsis
            3 -> TextOverflow.Visible
            else -> TextOverflow.Clip
        }
    )
}
