/*
 * Maps QuickSand text properties to Compose text styles. textStyleOf changes only the bold flag on
 * a copy of the properties. resolveTextStyle reads the heading level's font size and line height
 * from dimension resources, then builds the TextStyle from those two values together with the
 * properties' own letter spacing, decoration and alignment.
 */
package app.typography

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import app.dialogs.TextComponents
import app.dialogs.fontDimensionResource
import app.quicksand.HeadingLevel
import app.quicksand.QuickSandTextProperties
import com.dorrino.b2b.R

/** The given text properties, bold or not. */
fun textStyleOf(properties: QuickSandTextProperties, bold: Boolean): QuickSandTextProperties =
    properties.copy(isBold = bold)

/**
 * The TextStyle that TextComponents.StyledText draws the given properties with: size and line
 * height of the heading level, Bold or SemiBold in the title family.
 */
@Composable
fun resolveTextStyle(properties: QuickSandTextProperties): TextStyle {
    // This when has no else branch, so a new HeadingLevel fails to compile until it has an entry
    // here and in the line-height table below.
    val fontSize = when (properties.textHeadingLevel) {
        HeadingLevel.SMALL -> fontDimensionResource(id = R.dimen.font_sp_small)
        HeadingLevel.LabelMedium -> fontDimensionResource(id = R.dimen.fontSizeMedium)
        HeadingLevel.BodySmall -> fontDimensionResource(id = R.dimen.font_sp_small_bs)
        HeadingLevel.LabelLarge -> fontDimensionResource(id = R.dimen.font_sp_fz_l)
        HeadingLevel.BodyMedium -> fontDimensionResource(id = R.dimen.font_sp_main)
        HeadingLevel.Normal -> fontDimensionResource(id = R.dimen.default_letter_font_size)
        HeadingLevel.BodyLarge -> fontDimensionResource(id = R.dimen.font_sp_fz_bl)
        HeadingLevel.DisplaySmall -> fontDimensionResource(id = R.dimen.fontSubtitle)
        HeadingLevel.DisplayMediumLarge -> fontDimensionResource(id = R.dimen.fontHeaderTitle)
        HeadingLevel.HeadlineSmall -> fontDimensionResource(id = R.dimen.textViewMainTitle)
    }
    // Each level has its own line-height resource, paired with its size above; for example,
    // BodyMedium takes its size from font_sp_main and its line height from font_sp_main_title_lh.
    val lineHeight = when (properties.textHeadingLevel) {
        HeadingLevel.SMALL -> fontDimensionResource(id = R.dimen.font_sp_small_lh)
        HeadingLevel.LabelMedium -> fontDimensionResource(id = R.dimen.font_sp_md_lh)
        HeadingLevel.BodySmall -> fontDimensionResource(id = R.dimen.font_sp_sm_bs_lh)
        HeadingLevel.LabelLarge -> fontDimensionResource(id = R.dimen.font_sp_fz_l_lh)
        HeadingLevel.BodyMedium -> fontDimensionResource(id = R.dimen.font_sp_main_title_lh)
        HeadingLevel.Normal -> fontDimensionResource(id = R.dimen.default_letter_font_size_lh)
        HeadingLevel.BodyLarge -> fontDimensionResource(id = R.dimen.font_sp_b_l_lh)
        HeadingLevel.DisplaySmall -> fontDimensionResource(id = R.dimen.font_sp_fst_lh)
        HeadingLevel.DisplayMediumLarge -> fontDimensionResource(id = R.dimen.font_sp_title_sp_lh)
        HeadingLevel.HeadlineSmall -> fontDimensionResource(id = R.dimen.font_sp_sponsor_sp_lh)
    }
    // The weight is never lighter than SemiBold: isBold false gives SemiBold and true gives Bold.
    // A null textAlign becomes TextAlign.Unspecified, which leaves the alignment to the layout.
    return TextStyle(
        fontSize = fontSize,
        fontWeight = if (properties.isBold) FontWeight.Bold else FontWeight.SemiBold,
        fontFamily = TextComponents.titleStyle,
        letterSpacing = properties.letterSpacing,
        textDecoration = properties.textDecoration,
        textAlign = properties.textAlign ?: androidx.compose.ui.text.style.TextAlign.Unspecified,
        lineHeight = lineHeight
    )
}
