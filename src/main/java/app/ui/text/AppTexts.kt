package app.ui.text

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.callComposable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow

/**
 * The app's headline and body texts, for content in compiled form: each call passes its
 * composer, the changed flags and a bit mask [defaults] of the parameters left at their default
 * (bit 0 the first parameter). Text alignment and overflow are Compose's numbers (TextAlign 1 left
 * ... 3 center ... 6 end; TextOverflow 1 clip, 2 ellipsis, 3 visible); 0 means unspecified.
 */
object AppTexts {

    private fun align(value: Int): TextAlign? = TextAlign.values().getOrNull(value - 1)

    private fun overflow(value: Int): TextOverflow = when (value) {
        2 -> TextOverflow.Ellipsis
        3 -> TextOverflow.Visible
        else -> TextOverflow.Clip
    }

    private fun isDefault(defaults: Int, index: Int) = (defaults shr index) and 1 == 1

    /** A headline: [text] in the theme's title style. */
    @JvmStatic
    fun headline(
        modifier: Modifier?, text: String, color: Long, textAlign: Int, maxLines: Int, textOverflow: Int,
        composer: Composer, changed: Int, defaults: Int
    ) = callComposable(composer) {
        Text(
            text = text,
            modifier = if (isDefault(defaults, 0)) Modifier else modifier ?: Modifier,
            color = if (isDefault(defaults, 2)) Color.Unspecified else Color(color.toULong()),
            textAlign = if (isDefault(defaults, 3)) null else align(textAlign),
            maxLines = if (isDefault(defaults, 4) || maxLines <= 0) Int.MAX_VALUE else maxLines,
            overflow = if (isDefault(defaults, 5)) TextOverflow.Clip else overflow(textOverflow),
            style = MaterialTheme.typography.titleMedium
        )
    }

    /** Body text, bold when [bold], underlined when [underline], in [style] or the theme's body style. */
    @JvmStatic
    fun body(
        modifier: Modifier?, bold: Boolean, text: String, color: Color, textAlign: Int, underline: Boolean,
        maxLines: Int, textOverflow: Int, style: TextStyle?, composer: Composer, changed: Int, defaults: Int
    ) = callComposable(composer) {
        Text(
            text = text,
            modifier = if (isDefault(defaults, 0)) Modifier else modifier ?: Modifier,
            color = if (isDefault(defaults, 3)) Color.Unspecified else color,
            fontWeight = if (!isDefault(defaults, 1) && bold) FontWeight.Bold else null,
            textAlign = if (isDefault(defaults, 4)) null else align(textAlign),
            textDecoration = if (!isDefault(defaults, 5) && underline) TextDecoration.Underline else null,
            maxLines = if (isDefault(defaults, 6) || maxLines <= 0) Int.MAX_VALUE else maxLines,
            overflow = if (isDefault(defaults, 7)) TextOverflow.Clip else overflow(textOverflow),
            style = if (isDefault(defaults, 8)) MaterialTheme.typography.bodyMedium else style ?: MaterialTheme.typography.bodyMedium
        )
    }

    /** The same with the colour in its packed form (0 when left at its default). */
    @JvmStatic
    fun body(
        modifier: Modifier?, bold: Boolean, text: String, color: Long, textAlign: Int, underline: Boolean,
        maxLines: Int, textOverflow: Int, style: TextStyle?, composer: Composer, changed: Int, defaults: Int
    ) = body(modifier, bold, text, Color(color.toULong()), textAlign, underline, maxLines, textOverflow, style, composer, changed, defaults)
}
