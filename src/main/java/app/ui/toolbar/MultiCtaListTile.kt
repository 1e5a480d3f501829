/*
 * Stacks a full-width Box: an optional cropped image behind a padded Column of title, short
 * description, an animated expanded section and a tappable toggle row. One remembered boolean
 * drives everything that changes: whether the section shows, the toggle's text and colour, and the
 * chevron's rotation. Text sizes come from dimension resources whose dp number is reused as sp, so
 * 16.dp becomes 16.sp.
 */
package app.ui.toolbar

import android.text.Html
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.LineBreak
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import app.quicksand.BodyText
import app.quicksand.HeadingText

/**
 * A course's header tile drawn over its [background] image: title, short description and, once
 * expanded, the long description and the list of [listItems] (the course's features), all in
 * [listTxtClr]. The toggle below reads [ctaMain] in [ctaMainClr] while collapsed and [ctaSec] in
 * [ctaSecClr] while expanded; a tap passes [ctaClick] whether the tile was expanded before the tap,
 * then flips it. The expanded state lives only here, collapsed at first.
 */
@Composable
fun MultiCtaListTile(
    title: String,
    background: String?,
    shortDescription: String,
    longDescription: String,
    ctaMain: String,
    ctaSec: String,
    listItems: List<String>,
    listTxtClr: Color,
    ctaMainClr: Color,
    ctaSecClr: Color,
    ctaClick: (Any?) -> Any?,
) {
    // remember keeps the flag across recompositions only while the tile stays composed; once it
    // leaves composition, or the activity is recreated, it starts collapsed again.
    val expanded = remember { mutableStateOf(false) }
    Box(modifier = Modifier.fillMaxWidth()) {
        // A null or empty address draws no image, leaving the column over whatever lies behind.
        if (!background.isNullOrEmpty()) {
            // matchParentSize takes the Box's size without adding to it, so the column alone sets
            // the tile's height, and Crop fills that area, trimming the image's edges.
            AsyncImage(
                model = background,
                contentDescription = "$title Banner image",
                modifier = Modifier.matchParentSize(),
                contentScale = ContentScale.Crop
            )
        }
        // The same padding dimension also sets the gap above the toggle row.
        Column(modifier = Modifier.fillMaxWidth().padding(dimensionResource(2131166636))) {
            HeadingText(
                modifier = Modifier.fillMaxWidth(),
                text = title,
                color = listTxtClr,
                fontSize = dimensionResource(2131167085).value.sp,
                letterSpacing = 0.02F.sp
            )
            BodyText(
                modifier = Modifier.fillMaxWidth().padding(top = dimensionResource(2131166658)),
                text = shortDescription,
                color = listTxtClr,
                fontSize = dimensionResource(2131167110).value.sp,
                style = TextStyle.Default.copy(lineBreak = LineBreak.Paragraph),
                letterSpacing = 0.02F.sp
            )
            // Inside a Column the section expands and fades in, then shrinks and fades out as the
            // flag changes, and it is left out of the layout once hidden.
            AnimatedVisibility(visible = expanded.value) {
                Column(
                    modifier = Modifier.fillMaxWidth().padding(top = dimensionResource(2131166658)),
                    verticalArrangement = Arrangement.spacedBy(dimensionResource(2131166620))
                ) {
                    // The long description is parsed as HTML and flattened to plain text, so tags
                    // vanish and entities decode: "<b>Hi</b> &amp; bye" shows as "Hi & bye",
                    // without bold.
                    BodyText(
                        modifier = Modifier.fillMaxWidth(),
                        text = Html.fromHtml(longDescription, Html.FROM_HTML_MODE_LEGACY).toString(),
                        color = listTxtClr,
                        fontSize = dimensionResource(2131167110).value.sp,
                        style = TextStyle.Default.copy(lineBreak = LineBreak.Paragraph),
                        letterSpacing = 0.02F.sp
                    )
                    // One bulleted line per non-blank feature.
                    listItems.filter { it.isNotBlank() }.forEach { item ->
                        BodyText(
                            modifier = Modifier.fillMaxWidth(),
                            text = "\u2022 " + item.trim(),
                            color = listTxtClr,
                            fontSize = dimensionResource(2131167110).value.sp,
                            letterSpacing = 0.02F.sp
                        )
                    }
                }
            }
            // No ripple shows on tap. ctaClick sees the state before the flip: the first tap
            // passes false and then expands, the next passes true and collapses.
            Row(
                modifier = Modifier
                    .padding(top = dimensionResource(2131166636))
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                        onClick = {
                            ctaClick(expanded.value)
                            expanded.value = !expanded.value
                        }
                    ),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // One colour serves both the text and the chevron tint, so they switch together.
                val ctaColor = if (expanded.value) ctaSecClr else ctaMainClr
                HeadingText(
                    text = if (expanded.value) ctaSec else ctaMain,
                    color = ctaColor,
                    fontSize = dimensionResource(2131167076).value.sp,
                    letterSpacing = 0.02F.sp
                )
                // Size comes before padding, so the drawable is drawn inside the sized box minus
                // the padding on each side; it turns 180 degrees while expanded.
                Image(
                    painter = painterResource(2131231629),
                    contentDescription = "Course tile more or less chevron",
                    modifier = Modifier
                        .size(dimensionResource(2131166642))
                        .padding(dimensionResource(2131166653))
                        .rotate(if (expanded.value) 180F else 0F),
                    colorFilter = ColorFilter.tint(ctaColor)
                )
            }
        }
    }
}
