package app.text

import androidx.compose.runtime.Composer
import androidx.compose.runtime.callComposable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit

/**
 * The design system's text (components.AppText) in compiled form, as TemplateSheetContent calls
 * it: modifier, text, colour and size, then maxLines, minLines, overflow, textAlign, letterSpacing
 * and fontWeight. A set bit of [defaults] (bit 4 for maxLines up to bit 9 for fontWeight) keeps
 * that parameter's default. The packed letterSpacing cannot be rebuilt from its Long here, so
 * the text keeps the default letter spacing.
 */
fun AppText(
    modifier: Modifier?,
    text: String,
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
    components.AppText(
        modifier = modifier ?: Modifier,
        text = text,
        color = color,
        fontSize = fontSize,
        isBold = defaults and 512 == 0 && fontWeight != null && fontWeight >= FontWeight.Bold,
        textAlign = if (defaults and 128 != 0) null else textAlign,
        maxLines = if (defaults and 16 != 0) Int.MAX_VALUE else maxLines,
        minLines = if (defaults and 32 != 0) 1 else minLines,
        overflow = if (defaults and 64 != 0) TextOverflow.Clip
            else listOf(TextOverflow.Clip, TextOverflow.Ellipsis, TextOverflow.Visible).firstOrNull { it.hashCode() == overflow } ?: TextOverflow.Clip
    )
}
