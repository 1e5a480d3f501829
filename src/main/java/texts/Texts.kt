/*
 * Text composables for the app's screens, most of them thin wrappers that forward to
 * components.AppText (imported as DesignText) and take a default colour from a colour resource.
 * AppTextButton wraps that text in a clickable Box. LinkText and ContactLinksText share one path:
 * appendLinked builds an AnnotatedString that styles each matched substring and tags it with a
 * "link" annotation. LinkedText then draws it with ClickableText and maps a tapped character
 * offset back to that tag.
 */
package texts

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.text.ClickableText
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.foundation.clickable
import androidx.compose.ui.unit.sp
import app.dialogs.TextComponents
import components.AppText as DesignText

/** A small caption in the body colour. */
@Composable
fun CaptionText(
    modifier: Modifier = Modifier,
    text: String,
    color: Color = colorResource(id = 2131100693)
) = DesignText(modifier = modifier, text = text, color = color, fontSize = dimensionResource(id = 2131167085).value.sp)

/**
 * A body line whose colour defaults to the body colour resource; textAlign is passed through as
 * given, null included. It shares its name with textcomponents.SubtitleText, so a caller's imports
 * decide which one it gets.
 */
@Composable
fun SubtitleText(
    modifier: Modifier = Modifier,
    text: String,
    textColor: Color = colorResource(id = 2131100693),
    textAlign: TextAlign? = null
) = DesignText(modifier = modifier, text = text, color = textColor, textAlign = textAlign)

/** text drawn bold when isBold, else in the normal face. */
@Composable
fun NormalWithBoldText(
    text: String,
    isBold: Boolean,
    color: Color,
    textAlign: TextAlign?
) = DesignText(text = text, color = color, isBold = isBold, textAlign = textAlign)

/** A line of a checklist: iconColor colours its text; showIcon draws it bold as the list's head. */
@Composable
fun AppText(
    modifier: Modifier = Modifier,
    showIcon: Boolean = false,
    text: String,
    iconColor: Color = colorResource(id = 2131100693)
) = DesignText(modifier = modifier, text = text, color = iconColor, isBold = showIcon)

/** A bold text that calls onPress when tapped while enabled; nothing is drawn unless visible. */
@Composable
fun AppTextButton(
    modifier: Modifier = Modifier,
    textColor: Color,
    isEnabled: Boolean = true,
    isVisible: Boolean = true,
    text: String,
    onPress: () -> Unit
) {
    // Returning early emits nothing, so an invisible button takes no room in the layout, while a
    // disabled one is still drawn.
    if (!isVisible) return
    // The whole Box is the touch target; with isEnabled false taps are ignored, but the text keeps
    // the same textColor.
    Box(modifier = modifier.clickable(enabled = isEnabled, onClick = onPress)) {
        DesignText(text = text, color = textColor, isBold = true)
    }
}

/**
 * A null decoration leaves the span's decoration unset, so the base text style's decoration
 * applies.
 */
private fun linkStyle(linkColor: Color, isUnderlined: Boolean) =
    SpanStyle(color = linkColor, textDecoration = if (isUnderlined) TextDecoration.Underline else null)

/**
 * Offsets are measured within text, so they match the builder only when it is empty before the
 * call, as it is in both callers. For example, with text "Read the terms" and link "terms", start
 * is 9 and both the style and the annotation cover 9 until 14.
 */
private fun AnnotatedString.Builder.appendLinked(text: String, links: List<String>, style: SpanStyle) {
    append(text)
    for (link in links) {
        val start = text.indexOf(link)
        // indexOf gives -1 when the link does not occur; that link is skipped rather than styled
        // from -1.
        if (start < 0) continue
        addStyle(style, start, start + link.length)
        // The tag "link" must match the tag LinkedText queries; the item is the link string
        // itself, which is what a tap hands back.
        addStringAnnotation("link", link, start, start + link.length)
    }
}

/**
 * Draws the annotated text over a base style of normal weight, a size from a dimension resource
 * and TextComponents.titleStyle as the font family; link spans override only colour and
 * decoration.
 */
@Composable
private fun LinkedText(
    annotated: AnnotatedString,
    modifier: Modifier,
    onLink: (String) -> Unit
) {
    // A tap yields a character offset, and only annotations covering it are returned; a tap
    // outside every link finds none, so nothing is called. Where annotations overlap, firstOrNull
    // picks one.
    ClickableText(
        text = annotated,
        modifier = modifier,
        style = TextStyle(
            color = colorResource(id = 2131100693),
            fontSize = dimensionResource(id = 2131167100).value.sp,
            fontWeight = FontWeight.Normal,
            fontFamily = TextComponents.titleStyle
        ),
        onClick = { offset ->
            annotated.getStringAnnotations("link", offset, offset).firstOrNull()?.let { onLink(it.item) }
        }
    )
}

/** text whose first occurrence of linkText is drawn as a link that calls onClick. */
@Composable
fun LinkText(
    text: String,
    linkText: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    linkColor: Color,
    isUnderlined: Boolean = false
) {
    // If linkText does not occur in text, the whole text is drawn plain and taps do nothing.
    val annotated = buildAnnotatedString { appendLinked(text, listOf(linkText), linkStyle(linkColor, isUnderlined)) }
    // The tapped link's string is dropped: onClick takes no argument.
    LinkedText(annotated, modifier) { onClick() }
}

/** text whose contacts (mail addresses, phone numbers) are links; a tap passes the contact on. */
@Composable
fun ContactLinksText(
    text: String,
    contacts: List<String>,
    onClick: (String) -> Unit,
    modifier: Modifier = Modifier,
    linkColor: Color,
    isUnderlined: Boolean = false
) {
    // Each contact is tagged only at its first occurrence; if the same contact appears again later
    // in text, that later occurrence is plain text.
    val annotated = buildAnnotatedString { appendLinked(text, contacts, linkStyle(linkColor, isUnderlined)) }
    // onClick receives the contact string stored as the annotation item.
    LinkedText(annotated, modifier, onClick)
}
