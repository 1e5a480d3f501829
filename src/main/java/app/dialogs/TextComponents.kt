/*
 * Holds the font families and three Text wrappers that fix the family and weight and pass the
 * other arguments through. StyledText picks its font size and line height from a heading level.
 * Each wrapper also has an overload that takes packed primitive arguments, a Composer and a
 * defaults bitmask. That overload unpacks each argument, or uses the declared default where its
 * bit is set, and then calls the matching composable inside callComposable.
 */
package app.dialogs

import androidx.compose.material.LocalTextStyle
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.callComposable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import com.dorrino.b2b.R
import app.quicksand.HeadingLevel
import app.quicksand.QuickSandTextProperties

object TextComponents {

    /**
     * Every wrapper below uses this family, so the weight it asks for chooses the font file. Bold
     * maps to the bold file, and Normal, Medium, italic Medium and SemiBold map to the regular
     * file.
     */
    val titleStyle = FontFamily(
        Font(R.font.quicksand_regular, FontWeight.Normal),
        Font(R.font.quicksand_regular, FontWeight.Medium),
        Font(R.font.quicksand_regular, FontWeight.Medium, style = FontStyle.Italic),
        Font(R.font.quicksand_regular, FontWeight.SemiBold),
        Font(R.font.quicksand_bold, FontWeight.Bold)
    )

    val bodyStyle = FontFamily(
        Font(R.font.alegreya_bold, FontWeight.Bold)
    )

    /**
     * The explicit arguments given to Text here, such as size, weight, family and spacing, take
     * precedence over the matching fields of textStyle.
     */
    @Composable
    fun StyledText(modifier: Modifier = Modifier, text: String, color: Color,
         textStyle: TextStyle = LocalTextStyle.current,
         properties: QuickSandTextProperties, onTextLayout: (TextLayoutResult) -> Unit = {}) {
             // A when used as a value must cover every HeadingLevel, so a new level needs a branch
             // here and one in the lineHeight table below.
             val fontSize = when (properties.textHeadingLevel) {
                 HeadingLevel.SMALL -> fontDimensionResource(id = com.dorrino.b2b.R.dimen.font_sp_small)
                 HeadingLevel.LabelMedium -> fontDimensionResource(id = com.dorrino.b2b.R.dimen.fontSizeMedium)
                 HeadingLevel.BodySmall -> fontDimensionResource(id = com.dorrino.b2b.R.dimen.font_sp_small_bs)
                 HeadingLevel.LabelLarge -> fontDimensionResource(id = com.dorrino.b2b.R.dimen.font_sp_fz_l)
                 HeadingLevel.BodyMedium -> fontDimensionResource(id = com.dorrino.b2b.R.dimen.font_sp_main)
                 HeadingLevel.Normal -> fontDimensionResource(id = com.dorrino.b2b.R.dimen.default_letter_font_size)
                 HeadingLevel.BodyLarge -> fontDimensionResource(id = com.dorrino.b2b.R.dimen.font_sp_fz_bl)
                 HeadingLevel.DisplaySmall -> fontDimensionResource(id = com.dorrino.b2b.R.dimen.fontSubtitle)
                 HeadingLevel.DisplayMediumLarge -> fontDimensionResource(id = com.dorrino.b2b.R.dimen.fontHeaderTitle)
                 HeadingLevel.HeadlineSmall -> fontDimensionResource(id = com.dorrino.b2b.R.dimen.textViewMainTitle)
             }

             // Each level's line height comes from its own dimension resource, separate from the
             // size resource, so the two can be tuned on their own.
             val lineHeight = when (properties.textHeadingLevel) {
                 HeadingLevel.SMALL -> fontDimensionResource(id = com.dorrino.b2b.R.dimen.font_sp_small_lh)
                 HeadingLevel.LabelMedium -> fontDimensionResource(id = com.dorrino.b2b.R.dimen.font_sp_md_lh)
                 HeadingLevel.BodySmall -> fontDimensionResource(id = com.dorrino.b2b.R.dimen.font_sp_sm_bs_lh)
                 HeadingLevel.LabelLarge -> fontDimensionResource(id = com.dorrino.b2b.R.dimen.font_sp_fz_l_lh)
                 HeadingLevel.BodyMedium -> fontDimensionResource(id = com.dorrino.b2b.R.dimen.font_sp_main_title_lh)
                 HeadingLevel.Normal -> fontDimensionResource(id = com.dorrino.b2b.R.dimen.default_letter_font_size_lh)
                 HeadingLevel.BodyLarge -> fontDimensionResource(id = com.dorrino.b2b.R.dimen.font_sp_b_l_lh)
                 HeadingLevel.DisplaySmall -> fontDimensionResource(id = com.dorrino.b2b.R.dimen.font_sp_fst_lh)
                 HeadingLevel.DisplayMediumLarge -> fontDimensionResource(id = com.dorrino.b2b.R.dimen.font_sp_title_sp_lh)
                 HeadingLevel.HeadlineSmall -> fontDimensionResource(id = com.dorrino.b2b.R.dimen.font_sp_sponsor_sp_lh)
             }

             // The weight is only ever Bold or SemiBold, chosen by properties.isBold. All other
             // layout settings are taken from properties.
             Text(text = text, modifier = modifier, color = color, fontSize = fontSize,
                  fontWeight = if (properties.isBold) FontWeight.Bold else FontWeight.SemiBold,
                  fontFamily = titleStyle, letterSpacing = properties.letterSpacing,
                  textDecoration = properties.textDecoration, textAlign = properties.textAlign,
                  lineHeight = lineHeight, overflow = properties.overflow,
                  maxLines = properties.maxLines,
                  minLines = properties.minLines, onTextLayout = onTextLayout,
                  style = textStyle)
    }

    /**
     * The weight is fixed at Bold and the line height is left unspecified, so the line height
     * comes from style or the font.
     */
    @Composable
    fun MultiLineText(modifier: Modifier = Modifier, text: String, color: Color = Color.Unspecified,
        fontSize : TextUnit = TextUnit.Unspecified, minLines: Int = 1,
        maxLines: Int = Int.MAX_VALUE, overflow: TextOverflow = TextOverflow.Clip,
        textAlign: TextAlign? = null, letterSpacing: TextUnit = TextUnit.Unspecified,
        style: TextStyle = LocalTextStyle.current) {
            Text(text = text, modifier = modifier, color = color, fontSize = fontSize,
                fontWeight = FontWeight.Bold, fontFamily = titleStyle,
                letterSpacing = letterSpacing, lineHeight = TextUnit.Unspecified,
                overflow = overflow, maxLines = maxLines,
                minLines = minLines, style = style, textAlign = textAlign)
    }

    /**
     * Unlike MultiLineText, fontSize has no default here and must be passed. The weight is fixed
     * at SemiBold.
     */
    @Composable
    fun ParagraphText(modifier: Modifier = Modifier,
        text: String, color: Color = Color.Unspecified, fontSize: TextUnit,
        minLines: Int = 1, maxLines: Int = Int.MAX_VALUE,
        overflow: TextOverflow = TextOverflow.Clip,
        textAlign: TextAlign? = null, textDecoration: TextDecoration? = null,
        style: TextStyle = LocalTextStyle.current, letterSpacing: TextUnit = TextUnit.Unspecified,
        lineHeight: TextUnit = TextUnit.Unspecified) {
            Text(text = text, modifier = modifier, color = color, fontSize = fontSize,
                fontWeight = FontWeight.SemiBold, fontFamily = titleStyle,
                letterSpacing = letterSpacing, textDecoration = textDecoration, textAlign = textAlign,
                lineHeight = lineHeight, overflow = overflow,
                maxLines = maxLines, minLines = minLines, style = style)
    }

    // The three texts in the compiled form their restart lambdas call them in: colours and sizes
    // arrive packed in a Long, a TextOverflow as its Int, and a set bit of defaults means the
    // caller left that parameter (counted from 0 in declaration order) out.

    /** StyledText in compiled form. */
    fun StyledText(
        modifier: Modifier?, text: String, color: Long, textStyle: TextStyle?,
        properties: QuickSandTextProperties, onTextLayout: Function1<*, *>?,
        composer: Composer, changed: Int, defaults: Int
    ) = callComposable(composer) {
        // Bits 0, 3 and 5 match modifier, textStyle and onTextLayout; text, color and properties
        // have no defaults, so they are always used as passed. The cast checks only that
        // onTextLayout is a Function1, and its parameter type is checked when it is called.
        @Suppress("UNCHECKED_CAST")
        StyledText(
            modifier = if (defaults.isDefault(0) || modifier == null) Modifier else modifier,
            text = text,
            color = colorOf(color),
            textStyle = if (defaults.isDefault(3) || textStyle == null) LocalTextStyle.current else textStyle,
            properties = properties,
            onTextLayout = if (defaults.isDefault(5) || onTextLayout == null) ({}) else onTextLayout as (TextLayoutResult) -> Unit
        )
    }

    /** MultiLineText in compiled form. */
    fun MultiLineText(
        modifier: Modifier?, text: String, color: Long, fontSize: Long, minLines: Int,
        maxLines: Int, overflow: Int, textAlign: TextAlign?, letterSpacing: Long, style: TextStyle?,
        composer: Composer, changed: Int, defaults: Int
    ) = callComposable(composer) {
        // Each bit from 0 to 9 follows the declared parameters. For example, defaults 0b1000000
        // keeps every argument except overflow, which becomes Clip.
        MultiLineText(
            modifier = if (defaults.isDefault(0) || modifier == null) Modifier else modifier,
            text = text,
            color = if (defaults.isDefault(2)) Color.Unspecified else colorOf(color),
            fontSize = if (defaults.isDefault(3)) TextUnit.Unspecified else textUnitOf(fontSize),
            minLines = if (defaults.isDefault(4)) 1 else minLines,
            maxLines = if (defaults.isDefault(5)) Int.MAX_VALUE else maxLines,
            overflow = if (defaults.isDefault(6)) TextOverflow.Clip else overflowOf(overflow),
            textAlign = if (defaults.isDefault(7)) null else textAlign,
            letterSpacing = if (defaults.isDefault(8)) TextUnit.Unspecified else textUnitOf(letterSpacing),
            style = if (defaults.isDefault(9) || style == null) LocalTextStyle.current else style
        )
    }

    /** ParagraphText in compiled form. */
    fun ParagraphText(
        modifier: Modifier?, text: String, color: Long, fontSize: Long, minLines: Int,
        maxLines: Int, overflow: Int, textAlign: TextAlign?, textDecoration: TextDecoration?,
        style: TextStyle?, letterSpacing: Long, lineHeight: Long,
        composer: Composer, changed: Int, changed1: Int, defaults: Int
    ) = callComposable(composer) {
        // Bit 3 is never tested because fontSize has no default, so the packed fontSize is always
        // decoded.
        ParagraphText(
            modifier = if (defaults.isDefault(0) || modifier == null) Modifier else modifier,
            text = text,
            color = if (defaults.isDefault(2)) Color.Unspecified else colorOf(color),
            fontSize = textUnitOf(fontSize),
            minLines = if (defaults.isDefault(4)) 1 else minLines,
            maxLines = if (defaults.isDefault(5)) Int.MAX_VALUE else maxLines,
            overflow = if (defaults.isDefault(6)) TextOverflow.Clip else overflowOf(overflow),
            textAlign = if (defaults.isDefault(7)) null else textAlign,
            textDecoration = if (defaults.isDefault(8)) null else textDecoration,
            style = if (defaults.isDefault(9) || style == null) LocalTextStyle.current else style,
            letterSpacing = if (defaults.isDefault(10)) TextUnit.Unspecified else textUnitOf(letterSpacing),
            lineHeight = if (defaults.isDefault(11)) TextUnit.Unspecified else textUnitOf(lineHeight)
        )
    }

    /**
     * Reads the Long's bits as the ULong that a Color wraps, so the packed value must be a Color
     * value exactly as it is.
     */
    private fun colorOf(packed: Long): Color = Color(packed.toULong())

    /**
     * Decodes a size packed as a 32-bit float plus a unit tag.
     */
    private fun textUnitOf(packed: Long): TextUnit {
        // The low 32 bits are the float's raw bits. For example, 0x41800000 is 16.0.
        val value = Float.fromBits((packed and 0xFFFFFFFFL).toInt())
        // Bits 32 to 39 hold the unit: 1 means sp and 2 means em. Any other tag gives Unspecified
        // and discards the value, so 0x141800000 decodes to 16.sp.
        return when (packed and 0xFF00000000L) {
            0x100000000L -> value.sp
            0x200000000L -> value.em
            else -> TextUnit.Unspecified
        }
    }

    /**
     * Only 2 and 3 map to other modes. Every other int, including 0 and 1, gives Clip.
     */
    private fun overflowOf(value: Int): TextOverflow = when (value) {
        2 -> TextOverflow.Ellipsis
        3 -> TextOverflow.Visible
        else -> TextOverflow.Clip
    }

    /**
     * Tests whether the bit for that parameter index is set. For example, defaults 0b101 marks
     * parameters 0 and 2 as left out.
     */
    private fun Int.isDefault(bit: Int) = this and (1 shl bit) != 0
}
