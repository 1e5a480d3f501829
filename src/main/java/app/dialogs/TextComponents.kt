package app.dialogs

import androidx.compose.material.LocalTextStyle
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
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
import com.dorrino.b2b.R
import app.quicksand.HeadingLevel
import app.quicksand.QuickSandTextProperties

object TextComponents {

    /**
     * Every weight except Bold, including the italic Medium entry, resolves to the regular face
     * file, so SemiBold and Medium render with the same glyphs; only Bold loads a separate file.
     */
    val titleStyle = FontFamily(
        Font(R.font.quicksand_regular, FontWeight.Normal),
        Font(R.font.quicksand_regular, FontWeight.Medium),
        Font(R.font.quicksand_regular, FontWeight.Medium, style = FontStyle.Italic),
        Font(R.font.quicksand_regular, FontWeight.SemiBold),
        Font(R.font.quicksand_bold, FontWeight.Bold)
    )

    /**
     * Holds only a Bold face; requesting any other weight leaves the platform to pick or
     * synthesize one from it.
     */
    val bodyStyle = FontFamily(
        Font(R.font.alegreya_bold, FontWeight.Bold)
    )

    /**
     * Draws text sized from properties.textHeadingLevel with the title family; the caller supplies
     * color and layout limits through properties, not through textStyle.
     */
    @Composable
    fun StyledText(modifier: Modifier = Modifier, text: String, color: Color,
         textStyle: TextStyle = LocalTextStyle.current,
         properties: QuickSandTextProperties, onTextLayout: (TextLayoutResult) -> Unit = {}) {
             // Every HeadingLevel maps to its own size and line-height resource; adding a level
             // means adding a branch to both this and the lineHeight switch, or the exhaustive
             // when stops compiling.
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

             // The explicit fontSize, weight, family, spacing and lineHeight arguments take
             // precedence over the same fields in textStyle, so textStyle only supplies what is
             // left unset here.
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
     * Always Bold in the title family, with the line height left to style; the defaults of one to
     * Int.MAX_VALUE lines with clipping impose no line limit.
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
     * Same as MultiLineText but SemiBold, with a required fontSize and an optional decoration and
     * line height.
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
}
