/*
 * Defines the Quicksand text composables that screens draw with. Most fill in size, line height
 * and colour from dimension and colour resources and pass through the private QuickSand, which
 * renders a Material Text in the shared font family. TitleText and ClickablePhraseText build their
 * own text instead. BodyText and LabelText also have variants that take an explicit Composer and a
 * defaults bit mask and map each set bit to the default the composable version declares.
 */
package app.quicksand

import androidx.compose.foundation.text.ClickableText
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.callComposable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp
import app.dialogs.TextComponents

/**
 * The Quicksand text styles the screens use: one body size (2131167100, line height 2131167101)
 * and a larger title size (2131167110), in the dark text colour 2131100693 unless a caller gives
 * another. isBold picks the bold face of the Quicksand family.
 */
@Composable
private fun QuickSand(
    modifier: Modifier,
    isBold: Boolean,
    text: String,
    color: Color,
    fontSize: TextUnit,
    lineHeight: TextUnit,
    letterSpacing: TextUnit,
    textAlign: TextAlign?,
    style: TextStyle,
    maxLines: Int,
    minLines: Int,
    softWrap: Boolean,
    overflow: TextOverflow
) {
    // Every QuickSand-based style renders here, and isBold picks FontWeight.Bold or Normal. The
    // explicit size, colour, spacing and alignment arguments override the matching fields of
    // style, which only supplies what they leave unspecified.
    Text(
        text = text,
        modifier = modifier,
        color = color,
        fontSize = fontSize,
        fontWeight = if (isBold) FontWeight.Bold else FontWeight.Normal,
        fontFamily = TextComponents.titleStyle,
        letterSpacing = letterSpacing,
        textAlign = textAlign,
        lineHeight = lineHeight,
        overflow = overflow,
        softWrap = softWrap,
        maxLines = maxLines,
        minLines = minLines,
        style = style
    )
}

/**
 * isButton adds the semantics role Button to the modifier so accessibility services announce the
 * text as a button. No click handling is attached here.
 */
@Composable
fun BodyText(
    modifier: Modifier = Modifier,
    isBold: Boolean = false,
    text: String,
    color: Color = colorResource(id = 2131100693),
    fontSize: TextUnit = dimensionResource(id = 2131167100).value.sp,
    lineHeight: TextUnit = dimensionResource(id = 2131167101).value.sp,
    letterSpacing: TextUnit = TextUnit.Unspecified,
    textAlign: TextAlign? = null,
    style: TextStyle = TextStyle.Default,
    maxLines: Int = Int.MAX_VALUE,
    minLines: Int = 1,
    softWrap: Boolean = true,
    overflow: TextOverflow = TextOverflow.Clip,
    isButton: Boolean = false
) = QuickSand(
    if (isButton) modifier.semantics { role = Role.Button } else modifier,
    isBold, text, color, fontSize, lineHeight, letterSpacing, textAlign, style, maxLines, minLines, softWrap, overflow
)

/**
 * BodyText in compiled form: color is the packed colour value, overflow the TextOverflow's value;
 * a set bit of defaults (modifier 0, isBold 1, color 3, maxLines 4, softWrap 5, minLines 6,
 * overflow 7) takes that parameter's default.
 */
fun BodyText(
    modifier: Modifier?,
    isBold: Boolean,
    text: String,
    color: Long,
    maxLines: Int,
    softWrap: Boolean,
    minLines: Int,
    overflow: Int,
    composer: Composer,
    changed: Int,
    defaults: Int
) = callComposable(composer) {
    // Each test uses the power of two for its bit; value 4 is text, which has no default and is
    // never tested. For defaults = 24 (8 + 16) the colour resource and unlimited lines are used,
    // and every other argument passes through as given.
    BodyText(
        modifier = if (defaults and 1 != 0 || modifier == null) Modifier else modifier,
        isBold = if (defaults and 2 != 0) false else isBold,
        text = text,
        color = if (defaults and 8 != 0) colorResource(id = 2131100693) else Color(color.toULong()),
        maxLines = if (defaults and 16 != 0) Int.MAX_VALUE else maxLines,
        softWrap = if (defaults and 32 != 0) true else softWrap,
        minLines = if (defaults and 64 != 0) 1 else minLines,
        overflow = if (defaults and 128 != 0) TextOverflow.Clip else overflowOf(overflow)
    )
}

/**
 * 2 maps to Ellipsis and 3 to Visible; every other code, including 0 and 1, falls through to Clip,
 * so an unknown value clips rather than failing.
 */
private fun overflowOf(value: Int): TextOverflow = when (value) {
    2 -> TextOverflow.Ellipsis
    3 -> TextOverflow.Visible
    else -> TextOverflow.Clip
}

/**
 * lineHeight and letterSpacing stay Unspecified, minLines is fixed at 1 and wrapping is always on.
 * Only size, alignment, style, line limit and overflow can be changed.
 */
@Composable
fun LabelText(
    modifier: Modifier = Modifier,
    isBold: Boolean = false,
    text: String,
    color: Color = colorResource(id = 2131100693),
    fontSize: TextUnit = dimensionResource(id = 2131167100).value.sp,
    textAlign: TextAlign? = null,
    style: TextStyle = TextStyle.Default,
    maxLines: Int = Int.MAX_VALUE,
    overflow: TextOverflow = TextOverflow.Clip
) = QuickSand(modifier, isBold, text, color, fontSize, TextUnit.Unspecified, TextUnit.Unspecified, textAlign, style, maxLines, 1, true, overflow)

/**
 * Renders Text directly rather than through QuickSand so that onTextLayout can report lineCount.
 * The callback runs on every layout pass, and because layout applies maxLines the reported count
 * never exceeds it.
 */
@Composable
fun TitleText(
    modifier: Modifier = Modifier,
    isBold: Boolean = false,
    text: String,
    color: Color = colorResource(id = 2131100693),
    fontSize: TextUnit = dimensionResource(id = 2131167110).value.sp,
    textAlign: TextAlign? = null,
    maxLines: Int = Int.MAX_VALUE,
    minLines: Int = 1,
    softWrap: Boolean = true,
    overflow: TextOverflow = TextOverflow.Clip,
    onLineCountCalculated: (Int) -> Unit = {}
) {
    Text(
        text = text,
        modifier = modifier,
        color = color,
        fontSize = fontSize,
        fontWeight = if (isBold) FontWeight.Bold else FontWeight.Normal,
        fontFamily = TextComponents.titleStyle,
        textAlign = textAlign,
        overflow = overflow,
        softWrap = softWrap,
        maxLines = maxLines,
        minLines = minLines,
        onTextLayout = { onLineCountCalculated(it.lineCount) }
    )
}

/**
 * Bold by default in the title size, with no line limit and Clip overflow, so a long heading wraps
 * over as many lines as it needs.
 */
@Composable
fun HeadingText(
    modifier: Modifier = Modifier,
    isBold: Boolean = true,
    text: String,
    color: Color = colorResource(id = 2131100693),
    fontSize: TextUnit = dimensionResource(id = 2131167110).value.sp,
    letterSpacing: TextUnit = TextUnit.Unspecified
) = QuickSand(modifier, isBold, text, color, fontSize, TextUnit.Unspecified, letterSpacing, null, TextStyle.Default, Int.MAX_VALUE, 1, true, TextOverflow.Clip)

/**
 * Always regular weight; unlike LabelText it keeps the body line-height resource as its default
 * line height.
 */
@Composable
fun ParagraphText(
    modifier: Modifier = Modifier,
    text: String,
    color: Color = colorResource(id = 2131100693),
    fontSize: TextUnit = dimensionResource(id = 2131167100).value.sp,
    lineHeight: TextUnit = dimensionResource(id = 2131167101).value.sp,
    textAlign: TextAlign? = null,
    style: TextStyle = TextStyle.Default,
    maxLines: Int = Int.MAX_VALUE
) = QuickSand(modifier, false, text, color, fontSize, lineHeight, TextUnit.Unspecified, textAlign, style, maxLines, 1, true, TextOverflow.Clip)

/**
 * Colour and title size are fixed from resources, so callers can change only the weight and the
 * modifier.
 */
@Composable
fun HeaderText(
    modifier: Modifier = Modifier,
    isBold: Boolean = true,
    text: String
) = QuickSand(modifier, isBold, text, colorResource(id = 2131100693), dimensionResource(id = 2131167110).value.sp, TextUnit.Unspecified, TextUnit.Unspecified, null, TextStyle.Default, Int.MAX_VALUE, 1, true, TextOverflow.Clip)

/**
 * Same as HeaderText except that the colour can be overridden.
 */
@Composable
fun SectionHeaderText(
    modifier: Modifier = Modifier,
    isBold: Boolean = true,
    text: String,
    color: Color = colorResource(id = 2131100693)
) = QuickSand(modifier, isBold, text, color, dimensionResource(id = 2131167110).value.sp, TextUnit.Unspecified, TextUnit.Unspecified, null, TextStyle.Default, Int.MAX_VALUE, 1, true, TextOverflow.Clip)

/**
 * Text whose first occurrence of clickablePhrase is underlined and calls onClick when tapped;
 * taps elsewhere do nothing.
 */
@Composable
fun ClickablePhraseText(
    modifier: Modifier = Modifier,
    isBold: Boolean = false,
    text: String,
    clickablePhrase: String = "",
    color: Color = colorResource(id = 2131100693),
    onClick: () -> Unit = {}
) {
    // An empty phrase is mapped to -1 because indexOf would otherwise match it at 0, and a phrase
    // absent from text also gives -1; both cases draw plain text. For "Tap here now" with phrase
    // "here", start is 4.
    val start = if (clickablePhrase.isEmpty()) -1 else text.indexOf(clickablePhrase)
    val annotated = AnnotatedString.Builder(text).apply {
        if (start >= 0) {
            // The underline and the "phrase" annotation share the range from start to start plus
            // length, 4 to 8 in the example, so only the underlined characters answer taps.
            addStyle(SpanStyle(textDecoration = TextDecoration.Underline), start, start + clickablePhrase.length)
            addStringAnnotation("phrase", clickablePhrase, start, start + clickablePhrase.length)
        }
    }.toAnnotatedString()
    // Size is always the body resource, with no line height or line limit. A tap is resolved to a
    // character offset and checked against the annotation: offset 5 in the example calls onClick,
    // while offset 0 finds no annotation and is ignored.
    ClickableText(
        text = annotated,
        modifier = modifier,
        style = TextStyle(
            color = color,
            fontSize = dimensionResource(id = 2131167100).value.sp,
            fontWeight = if (isBold) FontWeight.Bold else FontWeight.Normal,
            fontFamily = TextComponents.titleStyle
        ),
        onClick = { offset ->
            if (annotated.getStringAnnotations("phrase", offset, offset).isNotEmpty()) onClick()
        }
    )
}

/** A description paragraph in the body size, bold when isBold. */
@Composable
fun DescriptionText(
    modifier: Modifier = Modifier,
    isBold: Boolean = false,
    text: String,
    color: Color = colorResource(id = 2131100693)
) = QuickSand(modifier, isBold, text, color, dimensionResource(id = 2131167100).value.sp, dimensionResource(id = 2131167101).value.sp, TextUnit.Unspecified, null, TextStyle.Default, Int.MAX_VALUE, 1, true, TextOverflow.Clip)

/**
 * LabelText in compiled form, laid out like BodyText's: color is the packed colour value, overflow
 * the TextOverflow's value; a set bit of defaults (modifier 0, isBold 1, color 3, maxLines 4,
 * softWrap 5, minLines 6, overflow 7) takes that parameter's default.
 */
fun LabelText(
    modifier: Modifier?,
    isBold: Boolean,
    text: String,
    color: Long,
    maxLines: Int,
    softWrap: Boolean,
    minLines: Int,
    overflow: Int,
    composer: Composer,
    changed: Int,
    defaults: Int
) = callComposable(composer) {
    // Uses the same bits as BodyText's mask variant, but size is always the body resource and line
    // height, letter spacing, alignment and style stay unset. QuickSand takes minLines before
    // softWrap, so the tests for 64 and 32 appear in swapped order.
    QuickSand(
        if (defaults and 1 != 0 || modifier == null) Modifier else modifier,
        if (defaults and 2 != 0) false else isBold,
        text,
        if (defaults and 8 != 0) colorResource(id = 2131100693) else Color(color.toULong()),
        dimensionResource(id = 2131167100).value.sp,
        TextUnit.Unspecified,
        TextUnit.Unspecified,
        null,
        TextStyle.Default,
        if (defaults and 16 != 0) Int.MAX_VALUE else maxLines,
        if (defaults and 64 != 0) 1 else minLines,
        if (defaults and 32 != 0) true else softWrap,
        if (defaults and 128 != 0) TextOverflow.Clip else overflowOf(overflow)
    )
}
