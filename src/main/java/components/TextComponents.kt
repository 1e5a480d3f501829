/*
 * Compose text building blocks for the app's screens. Each text composable ends in a Material Text
 * in the TextComponents.titleStyle font family, and every one except MixedStyleText gets there
 * through AppText, which turns isBold into a font weight and passes the rest through. The wrappers
 * differ only in which AppText parameters they fix: size resource, weight, line limits and
 * overflow. Size defaults read a dimension resource and reuse its dp number as sp, so 14 dp
 * becomes 14 sp and still grows with the user's font scale.
 */
package components

import androidx.compose.foundation.layout.Spacer
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp
import app.dialogs.TextComponents
import app.quicksand.SemanticsRole

/**
 * The design system's plain texts in the Quicksand family: body size 2131167100 and the dark text
 * colour 2131100693 unless a caller gives others; the title size is 2131167110.
 */
@Composable
fun AppText(
    modifier: Modifier = Modifier,
    text: String,
    color: Color = colorResource(id = 2131100693),
    fontSize: TextUnit = dimensionResource(id = 2131167100).value.sp,
    isBold: Boolean = false,
    textAlign: TextAlign? = null,
    letterSpacing: TextUnit = TextUnit.Unspecified,
    maxLines: Int = Int.MAX_VALUE,
    minLines: Int = 1,
    overflow: TextOverflow = TextOverflow.Clip
) {
    // Compose's Text throws when minLines or maxLines is below 1 or when minLines exceeds
    // maxLines, so callers must keep 1 ≤ minLines ≤ maxLines. A null textAlign leaves Text's own
    // alignment.
    Text(
        text = text,
        modifier = modifier,
        color = color,
        fontSize = fontSize,
        fontWeight = if (isBold) FontWeight.Bold else FontWeight.Normal,
        fontFamily = TextComponents.titleStyle,
        letterSpacing = letterSpacing,
        textAlign = textAlign,
        overflow = overflow,
        maxLines = maxLines,
        minLines = minLines
    )
}

/**
 * AppText is called here by position, and maxLines comes before minLines in its signature; both
 * are Int, so reordering AppText's parameters would swap them silently.
 */
@Composable
fun AppMultilineText(
    modifier: Modifier = Modifier,
    text: String,
    color: Color = colorResource(id = 2131100693),
    fontSize: TextUnit = dimensionResource(id = 2131167100).value.sp,
    minLines: Int = 1,
    maxLines: Int = Int.MAX_VALUE,
    overflow: TextOverflow = TextOverflow.Clip,
    textAlign: TextAlign? = null
) = AppText(modifier, text, color, fontSize, false, textAlign, TextUnit.Unspecified, maxLines, minLines, overflow)

/**
 * Bold at body size by default; the size can be overridden.
 */
@Composable
fun AppLabelText(
    modifier: Modifier = Modifier,
    text: String,
    fontSize: TextUnit = dimensionResource(id = 2131167100).value.sp,
    color: Color = colorResource(id = 2131100693)
) = AppText(modifier = modifier, text = text, color = color, fontSize = fontSize, isBold = true)

/**
 * The same positional call as AppMultilineText, with letter spacing passed through; the weight is
 * always normal.
 */
@Composable
fun CustomText(
    modifier: Modifier = Modifier,
    text: String,
    color: Color = colorResource(id = 2131100693),
    fontSize: TextUnit = dimensionResource(id = 2131167100).value.sp,
    textAlign: TextAlign? = null,
    letterSpacing: TextUnit = TextUnit.Unspecified,
    maxLines: Int = Int.MAX_VALUE,
    minLines: Int = 1,
    overflow: TextOverflow = TextOverflow.Clip
) = AppText(modifier, text, color, fontSize, false, textAlign, letterSpacing, maxLines, minLines, overflow)

/**
 * Normal weight with no line limit, so the paragraph wraps to as many lines as it needs.
 */
@Composable
fun CustomParagraphText(
    modifier: Modifier = Modifier,
    text: String,
    color: Color = colorResource(id = 2131100693),
    fontSize: TextUnit = dimensionResource(id = 2131167100).value.sp,
    textAlign: TextAlign? = null
) = AppText(modifier = modifier, text = text, color = color, fontSize = fontSize, textAlign = textAlign)

/**
 * The caller's textColor becomes AppText's color.
 */
@Composable
fun StyledText(
    modifier: Modifier = Modifier,
    text: String,
    textColor: Color = colorResource(id = 2131100693),
    fontSize: TextUnit = dimensionResource(id = 2131167100).value.sp
) = AppText(modifier = modifier, text = text, color = textColor, fontSize = fontSize)

/**
 * TitleText and HeaderText produce the same text, bold at title size, but changing one does not
 * change the other.
 */
@Composable
fun TitleText(
    modifier: Modifier = Modifier,
    text: String,
    color: Color = colorResource(id = 2131100693)
) = AppText(modifier = modifier, text = text, color = color, fontSize = dimensionResource(id = 2131167110).value.sp, isBold = true)

@Composable
fun HeaderText(
    modifier: Modifier = Modifier,
    text: String,
    color: Color = colorResource(id = 2131100693)
) = AppText(modifier = modifier, text = text, color = color, fontSize = dimensionResource(id = 2131167110).value.sp, isBold = true)

/**
 * Bold by default, unlike the body texts; passing isBold = false keeps the title size at normal
 * weight.
 */
@Composable
fun HeadlineText(
    modifier: Modifier = Modifier,
    isBold: Boolean = true,
    text: String,
    color: Color = colorResource(id = 2131100693),
    textAlign: TextAlign? = null,
    maxLines: Int = Int.MAX_VALUE
) = AppText(modifier = modifier, text = text, color = color, fontSize = dimensionResource(id = 2131167110).value.sp, isBold = isBold, textAlign = textAlign, maxLines = maxLines)

/**
 * The ellipsis shows only once maxLines cuts the text: with maxLines = 1, a long subtitle ends in
 * "…".
 */
@Composable
fun SubtitleText(
    modifier: Modifier = Modifier,
    isBold: Boolean = false,
    text: String,
    color: Color = colorResource(id = 2131100693),
    maxLines: Int = Int.MAX_VALUE
) = AppText(modifier = modifier, text = text, color = color, isBold = isBold, maxLines = maxLines, overflow = TextOverflow.Ellipsis)

/**
 * Bold at body size, as FieldLabelText is, with text alignment added.
 */
@Composable
fun ProfileSectionSubTitle(
    modifier: Modifier = Modifier,
    text: String,
    color: Color = colorResource(id = 2131100693),
    textAlign: TextAlign? = null
) = AppText(modifier = modifier, text = text, color = color, isBold = true, textAlign = textAlign)

/**
 * Caption size 2131167085 with an ellipsis at the line limit.
 */
@Composable
fun CaptionText(
    modifier: Modifier = Modifier,
    text: String,
    color: Color = colorResource(id = 2131100693),
    letterSpacing: TextUnit = TextUnit.Unspecified,
    maxLines: Int = Int.MAX_VALUE
) = AppText(
    modifier = modifier,
    text = text,
    color = color,
    fontSize = dimensionResource(id = 2131167085).value.sp,
    letterSpacing = letterSpacing,
    maxLines = maxLines,
    overflow = TextOverflow.Ellipsis
)

/**
 * The same output as AppLabelText at its default size.
 */
@Composable
fun FieldLabelText(
    modifier: Modifier = Modifier,
    text: String,
    color: Color = colorResource(id = 2131100693)
) = AppText(modifier = modifier, text = text, color = color, isBold = true)

/**
 * Caption size like CaptionText, but with Clip overflow and no line limit.
 */
@Composable
fun FieldHelperText(
    modifier: Modifier = Modifier,
    text: String,
    color: Color = colorResource(id = 2131100693)
) = AppText(modifier = modifier, text = text, color = color, fontSize = dimensionResource(id = 2131167085).value.sp)

/**
 * Plain body text; fontColor becomes AppText's color.
 */
@Composable
fun MessageText(
    modifier: Modifier = Modifier,
    text: String,
    fontColor: Color = colorResource(id = 2131100693)
) = AppText(modifier = modifier, text = text, color = fontColor)

/**
 * Shares its simple name with android.widget.TextView, so a file that imports both must qualify
 * one of them.
 */
@Composable
fun TextView(
    modifier: Modifier = Modifier,
    isBold: Boolean = false,
    text: String,
    fontColor: Color = colorResource(id = 2131100693)
) = AppText(modifier = modifier, text = text, color = fontColor, isBold = isBold)

/** normalText followed by boldText in one line of the body style. */
@Composable
fun MixedStyleText(
    modifier: Modifier = Modifier,
    normalText: String,
    boldText: String,
    color: Color = colorResource(id = 2131100693),
    textAlign: TextAlign? = null
) {
    // Text is called directly because AppText takes only a plain String; color, size and font
    // family apply to the whole string.
    Text(
        text = buildAnnotatedString {
            // No separator is added between the parts: "Total: " and "5" render as "Total: 5", so
            // callers supply the space.
            append(normalText)
            // The span changes only the weight of boldText; all other styling comes from the Text
            // call.
            withStyle(SpanStyle(fontWeight = FontWeight.Bold)) { append(boldText) }
        },
        modifier = modifier,
        color = color,
        fontSize = dimensionResource(id = 2131167100).value.sp,
        fontFamily = TextComponents.titleStyle,
        textAlign = textAlign
    )
}

/** Empty room below a list, as tall as the caller's modifier makes it. */
@Composable
fun BottomSpace(modifier: Modifier = Modifier) = Spacer(modifier = modifier)

/** A one-line bold label, as drawn on a tile's outlined tag. */
@Composable
fun StrokeText(
    modifier: Modifier = Modifier,
    text: String,
    color: Color = colorResource(id = 2131100693),
    fontSize: TextUnit = dimensionResource(id = 2131167100).value.sp,
    letterSpacing: TextUnit = TextUnit.Unspecified
) = AppText(modifier = modifier, text = text, color = color, fontSize = fontSize, isBold = true, letterSpacing = letterSpacing, maxLines = 1)

/** The text style of an OTP box's digits, by its role's size. */
enum class TextStyleType(val role: SemanticsRole) {
    // Each constant carries the SemanticsRole of the same name; ordinals follow declaration order,
    // H1 being 0.
    H1(SemanticsRole.H1),
    H2(SemanticsRole.H2),
    H3(SemanticsRole.H3),
    H4(SemanticsRole.H4),
    H5(SemanticsRole.H5),
    H6(SemanticsRole.H6)
}
