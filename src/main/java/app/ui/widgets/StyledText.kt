package app.ui.widgets

import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.callComposable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit
import app.quicksand.textUnitOf

/**
 * Text in compiled form, as CollectionDetailHeaderItem calls it for the premium line: [text] in
 * [color] at [fontSize]. overflow is the TextOverflow's value and letterSpacing a packed TextUnit.
 * A set bit of defaults (maxLines 4, minLines 5, overflow 6, textAlign 7, letterSpacing 8,
 * fontWeight 9) takes that parameter's default.
 */
fun StyledText(
    modifier: Modifier?,
    text: String?,
    color: Color,
    fontSize: TextUnit,
    maxLines: Int,
    minLines: Int,
    overflow: Int,
    textAlign: TextAlign?,
    letterSpacing: Long,
    fontWeight: FontWeight?,
    composer: Composer,
    changed: Int,
    defaults: Int
) = callComposable(composer) {
    fun isDefault(bit: Int) = defaults and (1 shl bit) != 0
    Text(
        text = text.orEmpty(),
        modifier = modifier ?: Modifier,
        color = color,
        fontSize = fontSize,
        maxLines = if (isDefault(4)) Int.MAX_VALUE else maxLines,
        minLines = if (isDefault(5)) 1 else minLines,
        overflow = if (isDefault(6)) TextOverflow.Clip else when (overflow) {
            2 -> TextOverflow.Ellipsis
            3 -> TextOverflow.Visible
            else -> TextOverflow.Clip
        },
        textAlign = if (isDefault(7)) null else textAlign,
        letterSpacing = if (isDefault(8)) TextUnit.Unspecified else textUnitOf(letterSpacing),
        fontWeight = if (isDefault(9)) null else fontWeight
    )
}
