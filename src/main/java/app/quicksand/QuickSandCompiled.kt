/*
 * Bridges callers that pass an explicit Composer, packed Long colours and sizes, and a defaults
 * bit mask to the Quicksand text composables. Most functions here run their body through
 * callComposable. Each parameter whose defaults bit is set is replaced by the callee's default
 * value, and a null modifier is treated like a defaulted one. colorOf unpacks colours, textUnitOf
 * unpacks sizes, and overflowFrom decodes integer overflow codes.
 */
package app.quicksand

import androidx.compose.foundation.clickable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.callComposable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp

// The Quicksand texts in the compiled form their restart lambdas call them in: colours and sizes
// arrive packed in a Long, and a set bit of defaults means the caller left that parameter out.

private fun colorOf(packed: Long): Color = Color(packed.toULong())

/** A TextUnit from its packed form: the unit in bits 32-39 (1 sp, 2 em), the value's float bits below. */
internal fun textUnitOf(packed: Long): TextUnit {
    // The low 32 bits are reinterpreted as float bits, not converted as a number: for packed
    // 0x1_4160_0000 the low word 0x41600000 gives 14.0f.
    val value = Float.fromBits((packed and 0xFFFFFFFFL).toInt())
    // Only bits 32-39 pick the unit. In the example above, tag 0x100000000 yields 14.sp and
    // 0x200000000 would yield 14.em. Any other pattern, including no tag, yields Unspecified and
    // discards the value.
    return when (packed and 0xFF00000000L) {
        0x100000000L -> value.sp
        0x200000000L -> value.em
        else -> TextUnit.Unspecified
    }
}

/**
 * In every function here that uses this test, bit n matches the n-th parameter counting from zero.
 * For example, defaults = 9 (binary 1001) sets bits 0 and 3, so only the first and fourth
 * parameters fall back to their defaults.
 */
private fun Int.isDefault(bit: Int) = this and (1 shl bit) != 0

/**
 * Passes all eleven arguments unchanged to the Composer-taking BodyText, whose parameter order is
 * the same, so the mask layout is BodyText's: softWrap is bit 5, minLines bit 6 and overflow bit
 * 7.
 */
fun QuickSandBoldText(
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
) = BodyText(modifier, isBold, text, color, maxLines, softWrap, minLines, overflow, composer, changed, defaults)

/** Body text centred in its width. */
fun CenteredText(
    modifier: Modifier?,
    text: String,
    color: Long,
    maxLines: Int,
    composer: Composer,
    changed: Int,
    defaults: Int
) = callComposable(composer) {
    // Alignment is always centred, and weight, size, line height and overflow stay at BodyText's
    // defaults, so this text is never bold and is clipped past maxLines.
    BodyText(
        modifier = if (defaults.isDefault(0) || modifier == null) Modifier else modifier,
        text = text,
        color = if (defaults.isDefault(2)) colorResource(id = 2131100693) else colorOf(color),
        maxLines = if (defaults.isDefault(3)) Int.MAX_VALUE else maxLines,
        textAlign = TextAlign.Center
    )
}

/** Body text that calls onClick when tapped; without onClick it is plain text. */
fun QuickSandClickableText(
    modifier: Modifier?,
    isBold: Boolean,
    text: String,
    color: Long,
    onClick: (() -> Unit)?,
    composer: Composer,
    changed: Int,
    defaults: Int
) = callComposable(composer) {
    // The defaulted-or-null check runs first, so clickable is layered onto the caller's modifier,
    // or onto a bare Modifier when there is none.
    val base = if (defaults.isDefault(0) || modifier == null) Modifier else modifier
    // With onClick null no clickable is attached, so the text does not respond to taps.
    BodyText(
        modifier = if (onClick != null) base.clickable(onClick = onClick) else base,
        isBold = if (defaults.isDefault(1)) false else isBold,
        text = text,
        color = if (defaults.isDefault(3)) colorResource(id = 2131100693) else colorOf(color)
    )
}

/** NormalWithBoldText in compiled form. */
fun DualStyleText(
    modifier: Modifier,
    normalText: String,
    boldText: String,
    color: Long,
    fontSize: Long,
    textAlign: TextAlign?,
    composer: Composer,
    changed: Int,
    defaults: Int
) = callComposable(composer) {
    // A defaulted colour falls back to resource 2131100692, not the 2131100693 used elsewhere in
    // this file. A non-defaulted fontSize goes through textUnitOf, so a value without a unit tag
    // becomes Unspecified.
    NormalWithBoldText(
        modifier = modifier,
        normalText = normalText,
        boldText = boldText,
        fontSize = if (defaults.isDefault(4)) dimensionResource(id = 2131167100).value.sp else textUnitOf(fontSize),
        color = if (defaults.isDefault(3)) colorResource(id = 2131100692) else colorOf(color),
        textAlign = textAlign
    )
}

/** Body text in the given style. */
fun QuickSandText(
    modifier: Modifier?,
    text: String,
    style: TextStyle,
    color: Long,
    maxLines: Int,
    composer: Composer,
    changed: Int,
    defaults: Int
) = callComposable(composer) {
    // Here bit 2 is style, not colour, because text sits at bit 1 and style is third; a defaulted
    // style becomes TextStyle.Default.
    BodyText(
        modifier = if (defaults.isDefault(0) || modifier == null) Modifier else modifier,
        text = text,
        style = if (defaults.isDefault(2)) TextStyle.Default else style,
        color = if (defaults.isDefault(3)) colorResource(id = 2131100693) else colorOf(color),
        maxLines = if (defaults.isDefault(4)) Int.MAX_VALUE else maxLines
    )
}

/** Body text in the given colour. */
fun TintedText(
    changed: Int,
    color: Long,
    modifier: Modifier,
    composer: Composer,
    text: String,
    isBold: Boolean
) = callComposable(composer) {
    // This function takes no defaults mask, so modifier, weight and the unpacked colour always
    // come from the caller. Size, line height and line limits stay at BodyText's defaults.
    BodyText(modifier = modifier, isBold = isBold, text = text, color = colorOf(color))
}

/**
 * Decodes the integer overflow code: 2 gives Ellipsis and 3 gives Visible. Every other value,
 * including 0, 1 and negatives, gives Clip.
 */
private fun overflowFrom(value: Int): androidx.compose.ui.text.style.TextOverflow = when (value) {
    2 -> androidx.compose.ui.text.style.TextOverflow.Ellipsis
    3 -> androidx.compose.ui.text.style.TextOverflow.Visible
    else -> androidx.compose.ui.text.style.TextOverflow.Clip
}

/** ToggleText in compiled form; onToggle hears whether the text overflows its lines. */
fun ToggleText(
    modifier: Modifier?,
    isBold: Boolean,
    text: String,
    color: Long,
    maxLines: Int,
    softWrap: Boolean,
    minLines: Int,
    overflow: Int,
    onToggle: ((Boolean) -> Unit)?,
    composer: Composer,
    changed: Int,
    defaults: Int
) = callComposable(composer) {
    // onToggle receives hasVisualOverflow from each layout result the callee reports. The value is
    // true when maxLines or the bounds cut the text off; when onToggle is null the result is
    // dropped.
    ToggleText(
        modifier = if (defaults.isDefault(0) || modifier == null) Modifier else modifier,
        bold = if (defaults.isDefault(1)) false else isBold,
        text = text,
        color = if (defaults.isDefault(3)) colorResource(id = 2131100693) else colorOf(color),
        minLines = if (defaults.isDefault(6)) 1 else minLines,
        maxLines = if (defaults.isDefault(4)) Int.MAX_VALUE else maxLines,
        onTextLayout = { layout -> onToggle?.invoke(layout.hasVisualOverflow) }
    )
}

/** ClickableButtonText in compiled form; a disabled button ignores taps. */
fun ClickableButtonText(
    modifier: Modifier,
    isBold: Boolean,
    enabled: Boolean,
    text: String,
    color: Long,
    onClick: () -> Unit,
    composer: Composer,
    changed: Int,
    defaults: Int
) = callComposable(composer) {
    // enabled is read inside the lambda at tap time, so a disabled button still receives the tap
    // but does nothing. No bit is tested for enabled, so it is always taken as passed.
    ClickableButtonText(
        modifier = modifier,
        bold = if (defaults.isDefault(1)) false else isBold,
        text = text,
        color = if (defaults.isDefault(4)) colorResource(id = 2131100693) else colorOf(color),
        onClick = { if (enabled) onClick() }
    )
}

/** HelpText in compiled form. */
fun HelpText(
    modifier: Modifier,
    isBold: Boolean,
    text: String,
    color: Long,
    softWrap: Boolean,
    maxLines: Int,
    minLines: Int,
    composer: Composer,
    changed: Int,
    defaults: Int
) = callComposable(composer) {
    // maxLines is bit 5 because softWrap comes before it at bit 4. modifier is non-null here and
    // is used as given, with no bit 0 test.
    HelpText(
        modifier = modifier,
        bold = if (defaults.isDefault(1)) false else isBold,
        text = text,
        color = if (defaults.isDefault(3)) colorResource(id = 2131100693) else colorOf(color),
        maxLines = if (defaults.isDefault(5)) Int.MAX_VALUE else maxLines
    )
}

/** HighlightedPhrasesText in compiled form; onClick hears the tapped phrase. */
fun HighlightedPhrasesText(
    fullText: String,
    phrases: List<String>?,
    onClick: (String) -> Unit,
    modifier: Modifier,
    color: Long,
    highlightColor: Long,
    fontSize: Long,
    lineHeight: Long,
    textAlign: TextAlign?,
    isBold: Boolean,
    underline: Boolean,
    composer: Composer,
    changed: Int,
    changed1: Int
) = callComposable(composer) {
    // A null phrase list becomes empty, so the text is drawn with nothing highlighted.
    val list = phrases ?: emptyList()
    // The callee reports a tapped phrase by index, and getOrNull drops an index outside the list,
    // so onClick only ever receives strings from phrases. There is no defaults mask here, so both
    // packed sizes are always unpacked, and isBold sets the weight of both the text and the
    // phrase.
    HighlightedPhrasesText(
        fullText = fullText,
        phrases = list,
        onClick = { index -> list.getOrNull(index)?.let(onClick) },
        modifier = modifier,
        fontSize = textUnitOf(fontSize),
        lineHeight = textUnitOf(lineHeight),
        color = colorOf(color),
        phraseColor = colorOf(highlightColor),
        textAlign = textAlign,
        isBold = isBold,
        isPhraseBold = isBold
    )
}

/** The clickable-phrase text in compiled form (AudioDownloadCallback draws it). */
fun ClickablePhraseText(
    fullText: String,
    clickablePhrase: String,
    onClick: () -> Unit,
    modifier: Modifier,
    color: Long,
    highlightColor: Long,
    fontSize: Long,
    lineHeight: Long,
    textAlign: TextAlign?,
    isBold: Boolean,
    underline: Boolean,
    composer: Composer,
    changed: Int,
    changed1: Int,
    defaults: Int
) = callComposable(composer) {
    // Each bit falls back to a resource: size 2131167100 at bit 6, line height 2131167101 at bit
    // 7, text colour 2131100693 at bit 4 and phrase colour 2131100678 at bit 5. isBold applies to
    // the phrase as well as the text.
    AudioDownloadCallback(
        fullText = fullText,
        clickablePhrase = clickablePhrase,
        onClick = onClick,
        modifier = modifier,
        fontSize = if (defaults.isDefault(6)) dimensionResource(id = 2131167100).value.sp else textUnitOf(fontSize),
        lineHeight = if (defaults.isDefault(7)) dimensionResource(id = 2131167101).value.sp else textUnitOf(lineHeight),
        color = if (defaults.isDefault(4)) colorResource(id = 2131100693) else colorOf(color),
        phraseColor = if (defaults.isDefault(5)) colorResource(id = 2131100678) else colorOf(highlightColor),
        textAlign = textAlign,
        isBold = isBold,
        isPhraseBold = isBold
    )
}

/** PlainText in compiled form. */
fun PlainText(modifier: Modifier, text: String, color: Long, composer: Composer, changed: Int) =
    callComposable(composer) { PlainText(modifier = modifier, bold = false, text = text, color = colorOf(color)) }

/** CheckableText in compiled form. */
fun CheckableText(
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
    // The layout is the same as BodyText's mask minus softWrap, so overflow moves down to bit 6.
    // An overflow code is decoded by overflowFrom only when that bit is clear.
    CheckableText(
        modifier = if (defaults.isDefault(0) || modifier == null) Modifier else modifier,
        bold = if (defaults.isDefault(1)) false else isBold,
        text = text,
        color = if (defaults.isDefault(3)) colorResource(id = 2131100693) else colorOf(color),
        maxLines = if (defaults.isDefault(4)) Int.MAX_VALUE else maxLines,
        overflow = if (defaults.isDefault(6)) androidx.compose.ui.text.style.TextOverflow.Clip else overflowFrom(overflow)
    )
}

/** PaddedTitleText in compiled form. */
fun PaddedTitleText(
    modifier: Modifier?,
    text: String,
    color: Long,
    maxLines: Int,
    minLines: Int,
    overflow: Int,
    composer: Composer,
    changed: Int,
    defaults: Int
) = callComposable(composer) {
    // There is no isBold and text sits at bit 1, so colour, maxLines and overflow shift to bits 2,
    // 3 and 5; a defaulted overflow becomes Clip.
    PaddedTitleText(
        modifier = if (defaults.isDefault(0) || modifier == null) Modifier else modifier,
        text = text,
        color = if (defaults.isDefault(2)) colorResource(id = 2131100693) else colorOf(color),
        maxLines = if (defaults.isDefault(3)) Int.MAX_VALUE else maxLines,
        overflow = if (defaults.isDefault(5)) androidx.compose.ui.text.style.TextOverflow.Clip else overflowFrom(overflow)
    )
}

/** StyledText in compiled form. */
fun StyledText(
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
    // Uses the same bit positions and fallbacks as CheckableText: bits 0, 1, 3, 4 and 6 cover
    // modifier, weight, colour, line limit and overflow.
    StyledText(
        modifier = if (defaults.isDefault(0) || modifier == null) Modifier else modifier,
        bold = if (defaults.isDefault(1)) false else isBold,
        text = text,
        color = if (defaults.isDefault(3)) colorResource(id = 2131100693) else colorOf(color),
        maxLines = if (defaults.isDefault(4)) Int.MAX_VALUE else maxLines,
        overflow = if (defaults.isDefault(6)) androidx.compose.ui.text.style.TextOverflow.Clip else overflowFrom(overflow)
    )
}

/** TitleText in compiled form. */
fun TitleText(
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
    // Unlike its neighbours this function also honours minLines, at bit 5 with a fallback of 1, so
    // the title can reserve height for a set number of lines.
    TitleText(
        modifier = if (defaults.isDefault(0) || modifier == null) Modifier else modifier,
        isBold = if (defaults.isDefault(1)) false else isBold,
        text = text,
        color = if (defaults.isDefault(3)) colorResource(id = 2131100693) else colorOf(color),
        maxLines = if (defaults.isDefault(4)) Int.MAX_VALUE else maxLines,
        minLines = if (defaults.isDefault(5)) 1 else minLines,
        overflow = if (defaults.isDefault(6)) androidx.compose.ui.text.style.TextOverflow.Clip else overflowFrom(overflow)
    )
}

/** CaptionText in compiled form; CaptionText has no line settings, so those three are not read. */
fun CaptionText(
    modifier: Modifier?,
    isBold: Boolean,
    text: String,
    color: Color,
    maxLines: Int,
    minLines: Int,
    overflow: Int,
    composer: Composer,
    changed: Int,
    defaults: Int
) = callComposable(composer) {
    // color arrives as a Color rather than a packed Long, so when bit 3 is clear it is passed on
    // directly; a defaulted weight becomes regular.
    CaptionText(
        modifier = if (defaults.isDefault(0) || modifier == null) Modifier else modifier,
        isBold = if (defaults.isDefault(1)) false else isBold,
        text = text,
        color = if (defaults.isDefault(3)) colorResource(id = 2131100693) else color
    )
}
