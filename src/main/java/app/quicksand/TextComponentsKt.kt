/*
 * Provides the app's text composables in two forms. The first three functions build an
 * AnnotatedString by hand and pass it to Material Text. Of those, the two tap-aware ones save the
 * latest TextLayoutResult into remembered state through onTextLayout. Their pointerInput tap
 * detector turns a tap position into a character offset and looks up a string annotation at that
 * offset, so a tap only works after the first layout. The rest start a QuickSandTextProperties
 * from a SemanticsRole, adjust it through chained with-calls, and pass it to
 * TextComponents.StyledText, with several defaults read from dimension and color resources during
 * composition.
 */
package app.quicksand

import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp
import app.clicks.rememberClickHandler
import app.dialogs.TextComponents
import app.textstyle.withBold
import app.textstyle.withLetterSpacing
import app.textstyle.withLinkStyle
import app.textstyle.withMaxLines
import app.textstyle.withOverflow
import app.textstyle.withTextAlign

/**
 * Styles and tags only the first occurrence of clickablePhrase, because indexOf is called once.
 * For example, fullText "Tap here or here" with phrase "here" gives start 4 and end 8, and the
 * second "here" stays plain. If the phrase is absent, the text renders with no tagged range, so
 * taps never call onClick.
 */
@Composable
fun AudioDownloadCallback(
    fullText: String,
    clickablePhrase: String,
    onClick: () -> Unit,
    modifier: Modifier,
    fontSize: TextUnit = dimensionResource(id = 2131167100).value.sp,
    lineHeight: TextUnit = dimensionResource(id = 2131167101).value.sp,
    color: Color = colorResource(id = 2131100693),
    phraseColor: Color = colorResource(id = 2131100678),
    textAlign: TextAlign? = null,
    isBold: Boolean = false,
    isPhraseBold: Boolean = false
) {
    // Holds the most recent layout so the tap handler can map pixel offsets to characters. It is
    // null until the first onTextLayout callback, and any tap before that is ignored.
    val layoutResult = remember { mutableStateOf<TextLayoutResult?>(null) }
    // The annotated string is rebuilt on every recomposition because it is not remembered.
    val builder = AnnotatedString.Builder()
    builder.append(fullText)

    val startIndex = fullText.indexOf(clickablePhrase)
    if (startIndex >= 0) {
        val endIndex = startIndex + clickablePhrase.length

        // Underline the clickable phrase and mark it for tap detection
        val fontWeight = if (isPhraseBold || isBold) FontWeight.Bold else FontWeight.Normal
        // The phrase is bold when either isBold or isPhraseBold is true, so the phrase never ends
        // up lighter than the surrounding text.
        builder.addStyle(
            style = SpanStyle(
                color = phraseColor,
                fontWeight = fontWeight,
                textDecoration = TextDecoration.Underline
            ),
            start = startIndex,
            end = endIndex
        )

        // The tag "TAG" must match the tag queried in the tap handler below. The annotation value
        // "phrase" is never read, because any match at all triggers onClick.
        builder.addStringAnnotation(
            tag = "TAG",
            annotation = "phrase",
            start = startIndex,
            end = endIndex
        )
    }

    val annotatedText = builder.toAnnotatedString()

    Text(
        text = annotatedText,
        modifier = modifier.pointerInput(Unit) {
            // On each tap, getOffsetForPosition gives the character offset nearest the tap point.
            // The annotation query then checks whether a tagged range covers that offset.
            detectTapGestures { offset ->
                layoutResult.value?.let { textLayout ->
                    val position = textLayout.getOffsetForPosition(offset)
                    // When the start and end of the query are the same offset, this returns
                    // annotations whose range covers that single character. A tap outside the
                    // phrase returns an empty list, so onClick is not called.
                    annotatedText.getStringAnnotations("TAG", position, position).firstOrNull()?.let {
                        onClick()
                    }
                }
            }
        },
        color = color,
        fontSize = fontSize,
        fontWeight = if (isBold) FontWeight.Bold else FontWeight.Normal,
        fontFamily = TextComponents.titleStyle,
        textAlign = textAlign,
        lineHeight = lineHeight,
        onTextLayout = { layoutResult.value = it }
    )
}

/**
 * Joins the two strings with one space added before boldText. For example, "Hello" and "World"
 * render as "Hello World", with " World" bold. There is no tap handling, and the line height
 * always comes from the resource rather than a parameter.
 */
@Composable
fun NormalWithBoldText(
    modifier: Modifier,
    normalText: String,
    boldText: String,
    fontSize: TextUnit = dimensionResource(id = 2131167100).value.sp,
    color: Color = colorResource(id = 2131100692),
    textAlign: TextAlign?,
) {
    val annotatedString = AnnotatedString.Builder().apply {
        // Normal style for first part
        withStyle(SpanStyle(color = color, fontWeight = FontWeight.Normal)) {
            append(normalText)
        }

        // Bold style for second part
        withStyle(SpanStyle(color = color, fontWeight = FontWeight.Bold)) {
            // The leading space sits inside the bold span.
            append(" $boldText")
        }
    }.toAnnotatedString()

    val lineHeight = dimensionResource(id = 2131167101).value.sp
    Text(
        text = annotatedString,
        modifier = modifier,
        color = color,
        fontSize = fontSize,
        fontFamily = TextComponents.titleStyle,
        textAlign = textAlign,
        lineHeight = lineHeight
    )
}

/**
 * Marks every occurrence of every phrase and reports taps as the tapped phrase's index in phrases.
 * For example, phrases ["terms", "privacy"] with a tap on "privacy" calls onClick(1). Unlike
 * AudioDownloadCallback, only isPhraseBold decides the phrase weight, and isBold affects just the
 * surrounding text.
 */
@Composable
fun HighlightedPhrasesText(
    fullText: String,
    phrases: List<String>,
    onClick: (Int) -> Unit,
    modifier: Modifier = Modifier,
    fontSize: TextUnit = dimensionResource(id = 2131167100).value.sp,
    lineHeight: TextUnit = dimensionResource(id = 2131167101).value.sp,
    color: Color = colorResource(id = 2131100693),
    phraseColor: Color,
    textAlign: TextAlign? = null,
    isBold: Boolean = false,
    isPhraseBold: Boolean
) {
    val layoutResult = remember { mutableStateOf<TextLayoutResult?>(null) }
    val builder = AnnotatedString.Builder()
    builder.append(fullText)

    phrases.forEach { phrase ->
        var startIndex = fullText.indexOf(phrase)
        // Loops until indexOf returns -1, adding one style and one annotation for each match.
        while (startIndex >= 0) {
            val endIndex = startIndex + phrase.length
            val fontWeight = if (isPhraseBold) FontWeight.Bold else FontWeight.Normal

            builder.addStyle(
                style = SpanStyle(
                    color = phraseColor,
                    fontWeight = fontWeight,
                    textDecoration = TextDecoration.Underline
                ),
                start = startIndex,
                end = endIndex
            )
            // The annotation stores the phrase text itself, and the tap handler maps it back to a
            // list position.
            builder.addStringAnnotation(
                tag = "CLICK",
                annotation = phrase,
                start = startIndex,
                end = endIndex
            )

            // Find next occurrence
            startIndex = fullText.indexOf(phrase, startIndex + 1)
        }
    }

    val annotatedText = builder.toAnnotatedString()

    Text(
        text = annotatedText,
        modifier = modifier.pointerInput(Unit) {
            detectTapGestures { offset ->
                layoutResult.value?.let { textLayout ->
                    val position = textLayout.getOffsetForPosition(offset)
                    // When ranges overlap, several annotations can cover the offset, and only the
                    // first one returned is used.
                    annotatedText.getStringAnnotations("CLICK", position, position).firstOrNull()?.let {
                        // indexOf returns the first matching position, so if phrases contains the
                        // same string twice, the lower index is always reported.
                        onClick(phrases.indexOf(it.item))
                    }
                }
            }
        },
        color = color,
        fontSize = fontSize,
        fontWeight = if (isBold) FontWeight.Bold else FontWeight.Normal,
        fontFamily = TextComponents.titleStyle,
        textAlign = textAlign,
        lineHeight = lineHeight,
        onTextLayout = { layoutResult.value = it }
    )
}

/**
 * The only function here that forwards a caller-supplied TextStyle to StyledText. It is always
 * bold, with a fixed letter spacing of 1.sp.
 */
@Composable
fun ButtonText(
    modifier: Modifier = Modifier,
    text: String,
    textStyle: TextStyle = TextStyle(),
    color: Color,
    textAlign: TextAlign = TextAlign.Start
) {
    val inputProps = QuickSandTextProperties(SemanticsRole.BUTTON)
        .withBold(true)
        .withLetterSpacing(1.sp)
        .withTextAlign(textAlign)
    TextComponents.StyledText(
        modifier = modifier,
        text = text,
        color = color,
        textStyle = textStyle,
        properties = inputProps
    )
}

/**
 * Always bold. It sets no alignment, line limit or overflow here.
 */
@Composable
fun DisplayText(
    modifier: Modifier = Modifier,
    text: String,
    color: Color = colorResource(id = 2131100693)
) {
    val inputProps = QuickSandTextProperties(SemanticsRole.DISPLAY).withBold(true)
    TextComponents.StyledText(
        modifier = modifier,
        text = text,
        color = color,
        properties = inputProps
    )
}

@Composable
fun HeadlineText(
    modifier: Modifier = Modifier,
    text: String,
    color: Color = colorResource(id = 2131100693),
    textAlign: TextAlign = TextAlign.Start,
    singleLine: Boolean = false,
) {
    // singleLine keeps the text to one line, cut with an ellipsis.
    var inputProps = QuickSandTextProperties(SemanticsRole.H1)
        .withBold(true)
        .withTextAlign(textAlign)
    // The properties are reassigned only when singleLine is true. Otherwise no line limit or
    // overflow is set in this function.
    if (singleLine) inputProps = inputProps.withMaxLines(1).withOverflow(TextOverflow.Ellipsis)
    TextComponents.StyledText(
        modifier = modifier,
        text = text,
        color = color,
        properties = inputProps
    )
}

/**
 * With the defaults Int.MAX_VALUE and Clip, there is no practical line limit unless the caller
 * passes one.
 */
@Composable
fun PaddedTitleText(
    modifier: Modifier = Modifier,
    text: String,
    color: Color = colorResource(id = 2131100693),
    maxLines: Int = Int.MAX_VALUE,
    overflow: TextOverflow = TextOverflow.Clip,
    textAlign: TextAlign = TextAlign.Start
) {
    val inputProps = QuickSandTextProperties(SemanticsRole.H2)
        .withBold(true)
        .withMaxLines(maxLines)
        .withTextAlign(textAlign)
        .withOverflow(overflow)
    TextComponents.StyledText(
        modifier = modifier,
        text = text,
        color = color,
        properties = inputProps
    )
}

/**
 * Takes the same parameters as PaddedTitleText but uses the H3 role, and bold is optional (off by
 * default).
 */
@Composable
fun CheckableText(
    modifier: Modifier = Modifier,
    bold: Boolean = false,
    text: String,
    color: Color = colorResource(id = 2131100693),
    textAlign: TextAlign = TextAlign.Start,
    maxLines: Int = Int.MAX_VALUE,
    overflow: TextOverflow = TextOverflow.Clip
) {
    val props = QuickSandTextProperties(SemanticsRole.H3)
        .withBold(bold)
        .withTextAlign(textAlign)
        .withMaxLines(maxLines)
        .withOverflow(overflow)
    TextComponents.StyledText(
        modifier = modifier,
        text = text,
        color = color,
        properties = props
    )
}

/**
 * Overflow is always Ellipsis, so any text past maxLines ends with an ellipsis. onTextLayout is
 * passed through so the caller can inspect the measured layout, for example to tell whether lines
 * were cut.
 */
@Composable
fun ToggleText(
    modifier: Modifier = Modifier,
    bold: Boolean = false,
    text: String,
    color: Color = colorResource(id = 2131100693),
    textAlign: TextAlign = TextAlign.Start,
    letterSpaced: Boolean = false,
    minLines: Int = 1,
    maxLines: Int = Int.MAX_VALUE,
    onTextLayout: (TextLayoutResult) -> Unit = {}
) {
    val props = QuickSandTextProperties(SemanticsRole.H4)
        .withLetterSpacing(if (letterSpaced) 1.sp else TextUnit.Unspecified)
        .withBold(bold)
        .withTextAlign(textAlign)
        .copy(minLines = minLines)
        .withMaxLines(maxLines)
        .withOverflow(TextOverflow.Ellipsis)
    TextComponents.StyledText(
        modifier = modifier,
        text = text,
        color = color,
        properties = props,
        onTextLayout = onTextLayout
    )
}

/**
 * The whole text area is clickable, and the tap goes through clickHandler rather than calling
 * onClick directly. onClick defaults to an empty lambda, so the text can be tapped even when no
 * action is given.
 */
@Composable
fun ActionText(
    modifier: Modifier,
    bold: Boolean,
    text: String,
    color: Color,
    onClick: () -> Unit = {}
) {
    val clickHandler = rememberClickHandler()
    val props = QuickSandTextProperties(SemanticsRole.H4)
        .withBold(bold)
        .withLinkStyle()
    // clickable is appended to the caller's modifier, so any modifiers the caller set come before
    // the click handling.
    TextComponents.StyledText(
        modifier = modifier.clickable { clickHandler(onClick) },
        text = text,
        color = color,
        properties = props
    )
}

/**
 * Accepts nullable text and renders null as an empty string instead of failing.
 */
@Composable
fun SubtitleText(
    modifier: Modifier = Modifier,
    bold: Boolean = false,
    text: String?,
    color: Color = colorResource(id = 2131100693),
    textAlign: TextAlign = TextAlign.Start,
    letterSpaced: Boolean = false,
    maxLines: Int = Int.MAX_VALUE,
    overflow: TextOverflow = TextOverflow.Clip
) {
    val props = QuickSandTextProperties(SemanticsRole.H5)
        .withLetterSpacing(if (letterSpaced) 1.sp else TextUnit.Unspecified)
        .withBold(bold)
        .withTextAlign(textAlign)
        .withMaxLines(maxLines)
        .withOverflow(overflow)
    TextComponents.StyledText(
        modifier = modifier,
        text = text ?: "",
        color = color,
        properties = props
    )
}

/**
 * Matches ActionText except that it uses the H5 role, offers optional letter spacing, and requires
 * an onClick.
 */
@Composable
fun ClickableButtonText(
    modifier: Modifier,
    bold: Boolean = false,
    letterSpaced: Boolean = false,
    text: String,
    color: Color = colorResource(id = 2131100693),
    onClick: () -> Unit
) {
    val clickHandler = rememberClickHandler()
    val props = QuickSandTextProperties(SemanticsRole.H5)
        .withLetterSpacing(if (letterSpaced) 1.sp else TextUnit.Unspecified)
        .withBold(bold)
        .withLinkStyle()
    TextComponents.StyledText(
        modifier = modifier.clickable { clickHandler(onClick) },
        text = text,
        color = color,
        properties = props
    )
}

/**
 * Shares its name with TextComponents.StyledText. The call below is qualified, so it goes to that
 * member and does not call this function again.
 */
@Composable
fun StyledText(
    modifier: Modifier = Modifier,
    bold: Boolean = false,
    text: String,
    color: Color = colorResource(id = 2131100693),
    textAlign: TextAlign = TextAlign.Start,
    maxLines: Int = Int.MAX_VALUE,
    overflow: TextOverflow = TextOverflow.Clip
) {
    val props = QuickSandTextProperties(SemanticsRole.H6)
        .withBold(bold)
        .withTextAlign(textAlign)
        .withMaxLines(maxLines)
        .withOverflow(overflow)
    TextComponents.StyledText(
        modifier = modifier,
        text = text,
        color = color,
        properties = props
    )
}

/**
 * Uses the H6 role with link style applied. It passes no alignment, line limit or overflow, and it
 * adds no click handling.
 */
@Composable
fun PlainText(
    modifier: Modifier = Modifier,
    bold: Boolean,
    text: String,
    color: Color
) {
    val props = QuickSandTextProperties(SemanticsRole.H6)
        .withBold(bold)
        .withLinkStyle()
    TextComponents.StyledText(
        modifier = modifier,
        text = text,
        color = color,
        properties = props
    )
}

/**
 * maxLines goes to the QuickSandTextProperties constructor rather than to withMaxLines. No
 * overflow is set, so the function does not choose how text past the limit is cut.
 */
@Composable
fun HelpText(
    modifier: Modifier,
    bold: Boolean = false,
    text: String,
    color: Color = colorResource(id = 2131100693),
    letterSpaced: Boolean = false,
    textAlign: TextAlign = TextAlign.Start,
    maxLines: Int = Int.MAX_VALUE
) {
    val props = QuickSandTextProperties(SemanticsRole.HELP, maxLines = maxLines)
        .withLetterSpacing(if (letterSpaced) 1.sp else TextUnit.Unspecified)
        .withBold(bold)
        .withTextAlign(textAlign)
    TextComponents.StyledText(
        modifier = modifier,
        text = text,
        color = color,
        properties = props
    )
}

/**
 * textAlign is nullable and passed to withTextAlign unchanged. letterSpacing is also passed
 * through as given, unlike the Boolean letterSpaced toggle used by the other functions.
 */
@Composable
fun CaptionText(
    modifier: Modifier = Modifier,
    isBold: Boolean = false,
    text: String,
    color: Color = colorResource(id = 2131100693),
    letterSpacing: TextUnit = TextUnit.Unspecified,
    textAlign: TextAlign? = TextAlign.Start
) {
    val props = QuickSandTextProperties(SemanticsRole.LABEL)
        .withBold(isBold)
        .withLetterSpacing(letterSpacing)
        .withTextAlign(textAlign)
    TextComponents.StyledText(
        modifier = modifier,
        text = text,
        color = color,
        properties = props
    )
}
