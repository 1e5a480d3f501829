/*
 * Passes compiled-form calls to the Quicksand role texts, turning each caller's packed arguments
 * back into Compose values. Each method tests one bit of defaults per parameter and, when that bit
 * is set, uses that parameter's fallback in place of the passed value. The text parameter has no
 * fallback and always passes through, so its bit is never tested. A defaulted colour comes from
 * one colour resource; a passed colour is rebuilt from its packed Long.
 */
package app.quicksand

import androidx.compose.runtime.Composer
import androidx.compose.runtime.callComposable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow

/**
 * The Quicksand role texts of TextComponentsKt.kt in the compiled form their callers use: the
 * colour arrives packed in a Long, TextAlign and TextOverflow as their Int values, and a set bit
 * of defaults means the caller left that parameter out.
 */
object TextComponentsKt {

    /**
     * Compares the masked bit with zero. For example, defaults 9 (binary 1001) makes bits 0 and 3
     * report true, and every other bit report false.
     */
    private fun Int.isDefault(bit: Int) = this and (1 shl bit) != 0

    /**
     * Any value not listed here, including 0 and 5, gives Start, so an unknown code still draws
     * aligned to the start.
     */
    private fun textAlignOf(value: Int): TextAlign = when (value) {
        1 -> TextAlign.Left
        2 -> TextAlign.Right
        3 -> TextAlign.Center
        4 -> TextAlign.Justify
        6 -> TextAlign.End
        else -> TextAlign.Start
    }

    /**
     * Only 2 and 3 are mapped, and every other value falls back to Clip.
     */
    private fun overflowOf(value: Int): TextOverflow = when (value) {
        2 -> TextOverflow.Ellipsis
        3 -> TextOverflow.Visible
        else -> TextOverflow.Clip
    }

    /** A title line (CheckableText, role H3). */
    fun titleText(
        modifier: Modifier?,
        bold: Boolean,
        text: String,
        color: Long,
        textAlign: Int,
        maxLines: Int,
        overflow: Int,
        composer: Composer,
        changed: Int,
        defaults: Int,
    ) = callComposable(composer) {
        // In titleText, bit 2 belongs to the text, so the colour is bit 3. A modifier passed as
        // null is treated like a defaulted one.
        CheckableText(
            modifier = if (defaults.isDefault(0) || modifier == null) Modifier else modifier,
            bold = if (defaults.isDefault(1)) false else bold,
            text = text,
            color = if (defaults.isDefault(3)) colorResource(id = 2131100693) else Color(color.toULong()),
            textAlign = if (defaults.isDefault(4)) TextAlign.Start else textAlignOf(textAlign),
            maxLines = if (defaults.isDefault(5)) Int.MAX_VALUE else maxLines,
            overflow = if (defaults.isDefault(6)) TextOverflow.Clip else overflowOf(overflow),
        )
    }

    /** A bold header line (PaddedTitleText, role H2). */
    fun headerText(
        modifier: Modifier?,
        text: String,
        color: Long,
        maxLines: Int,
        overflow: Int,
        textAlign: Int,
        composer: Composer,
        changed: Int,
        defaults: Int,
    ) = callComposable(composer) {
        // In headerText there is no bold parameter, so every flag sits one place lower than in
        // titleText: the colour is bit 2. The order of maxLines, overflow and textAlign also
        // differs from titleText, so their bits are 3, 4 and 5.
        PaddedTitleText(
            modifier = if (defaults.isDefault(0) || modifier == null) Modifier else modifier,
            text = text,
            color = if (defaults.isDefault(2)) colorResource(id = 2131100693) else Color(color.toULong()),
            maxLines = if (defaults.isDefault(3)) Int.MAX_VALUE else maxLines,
            overflow = if (defaults.isDefault(4)) TextOverflow.Clip else overflowOf(overflow),
            textAlign = if (defaults.isDefault(5)) TextAlign.Start else textAlignOf(textAlign),
        )
    }

    /** Body text (ToggleText, role H4); a null onTextLayout means no layout callback. */
    fun bodyText(
        modifier: Modifier?,
        bold: Boolean,
        text: String,
        color: Long,
        textAlign: Int,
        letterSpaced: Boolean,
        minLines: Int,
        maxLines: Int,
        onTextLayout: ((androidx.compose.ui.text.TextLayoutResult) -> Unit)?,
        composer: Composer,
        changed: Int,
        defaults: Int,
    ) = callComposable(composer) {
        // A null onTextLayout, like a set bit 8, becomes an empty lambda, so ToggleText always
        // receives a callback. minLines falls back to 1, and maxLines falls back to no limit.
        ToggleText(
            modifier = if (defaults.isDefault(0) || modifier == null) Modifier else modifier,
            bold = if (defaults.isDefault(1)) false else bold,
            text = text,
            color = if (defaults.isDefault(3)) colorResource(id = 2131100693) else Color(color.toULong()),
            textAlign = if (defaults.isDefault(4)) TextAlign.Start else textAlignOf(textAlign),
            letterSpaced = if (defaults.isDefault(5)) false else letterSpaced,
            minLines = if (defaults.isDefault(6)) 1 else minLines,
            maxLines = if (defaults.isDefault(7)) Int.MAX_VALUE else maxLines,
            onTextLayout = if (defaults.isDefault(8) || onTextLayout == null) ({}) else onTextLayout,
        )
    }

    /** A subtitle line (SubtitleText, role H5). */
    fun SubtitleText(
        modifier: Modifier?,
        bold: Boolean,
        text: String?,
        color: Long,
        textAlign: Int,
        letterSpaced: Boolean,
        maxLines: Int,
        overflow: Int,
        composer: Composer,
        changed: Int,
        defaults: Int,
    ) = callComposable(composer) {
        // The name is fully qualified because this method is also called SubtitleText.
        // Unqualified, the call would resolve to the member and call itself. The nullable text is
        // passed on unchanged.
        app.quicksand.SubtitleText(
            modifier = if (defaults.isDefault(0) || modifier == null) Modifier else modifier,
            bold = if (defaults.isDefault(1)) false else bold,
            text = text,
            color = if (defaults.isDefault(3)) colorResource(id = 2131100693) else Color(color.toULong()),
            textAlign = if (defaults.isDefault(4)) TextAlign.Start else textAlignOf(textAlign),
            letterSpaced = if (defaults.isDefault(5)) false else letterSpaced,
            maxLines = if (defaults.isDefault(6)) Int.MAX_VALUE else maxLines,
            overflow = if (defaults.isDefault(7)) TextOverflow.Clip else overflowOf(overflow),
        )
    }
}
