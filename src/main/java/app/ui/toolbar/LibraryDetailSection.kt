/*
 * Builds a detail section as one Column: an optional banner, a title, a short description, an
 * animated long description, wrapping chips, and a centred more/less toggle between two divider
 * lines. Two remembered states drive it. descriptionExpanded shows or hides the long text and
 * picks the toggle label. descriptionHeight holds the chevron angle. A click on the toggle flips
 * both states and passes the new expanded value to onShowMoreOrLessClick. ChipText draws each
 * chip.
 */
package app.ui.toolbar

import android.text.Html
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.LineBreak
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import app.quicksand.BodyText
import app.quicksand.HeadingText

/**
 * The opt-in is needed because FlowRow is marked with ExperimentalLayoutApi.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun LibraryDetailSection(
    title: String,
    imageUrl: String?,
    shortDescription: String,
    longDescription: String,
    ctaMoreText: String,
    ctaLessText: String,
    chipsList: List<String>,
    chipTextColor: Color,
    chipBorderColor: Color,
    chipBackgroundColor: Color,
    onShowMoreOrLessClick: (Boolean) -> Unit
) {
    Column(modifier = Modifier) {
        // Rotation angle of the chevron next to the more/less label
        val descriptionHeight = remember {
            mutableFloatStateOf(0F)
        }
        // Starts collapsed. remember keeps the value across recompositions but resets it if this
        // section leaves the composition.
        val descriptionExpanded = remember {
            mutableStateOf(false)
        }

        // The banner is left out when imageUrl is null. Its content description appends " Banner
        // image" to the title, so "Intro" gives "Intro Banner image".
        imageUrl?.let {
            // Crop fills the padded width and cuts off any overflow; clip comes after the padding,
            // so the rounded corners land on the image and not on the padding area.
            AsyncImage(
                model = imageUrl,
                contentDescription = title + " " + "Banner image",
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = dimensionResource(2131166636))
                    .padding(top = dimensionResource(2131166636))
                    .clip(RoundedCornerShape(dimensionResource(2131166620))),
                contentScale = ContentScale.Crop
            )
        }

        HeadingText(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = dimensionResource(2131166636))
                .padding(top = dimensionResource(2131166636)),
            text = title,
            color = colorResource(2131100814),
            fontSize = dimensionResource(2131167085).value.sp,
            letterSpacing = 0.02F.sp
        )
        // The short description is always shown; the long one is added beneath it when expanded
        // and does not replace it.
        BodyText(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = dimensionResource(2131166636))
                .padding(top = dimensionResource(2131166658)),
            text = shortDescription,
            color = colorResource(2131100820),
            fontSize = dimensionResource(2131167110).value.sp,
            style = TextStyle.Default.copy(lineBreak = LineBreak.Paragraph),
            letterSpacing = 0.02F.sp
        )
        // Uses the default enter and exit transitions, so the long text animates in and out. The
        // chevron below changes at once.
        androidx.compose.animation.AnimatedVisibility(
            visible = descriptionExpanded.value,
        ) {
            // fromHtml turns the markup into a styled Spanned, and toString drops that styling, so
            // "<b>Hi</b>" shows as plain "Hi".
            BodyText(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = dimensionResource(2131166636))
                    .padding(top = dimensionResource(2131166658)),
                text = Html.fromHtml(longDescription, Html.FROM_HTML_MODE_LEGACY)
                    .toString(),
                color = colorResource(2131100820),
                fontSize = dimensionResource(2131167110).value.sp,
                style = TextStyle.Default.copy(lineBreak = LineBreak.Paragraph),
                letterSpacing = 0.02F.sp
            )
        }

        // Chips wrap onto new lines when the width runs out, with spacing between chips and
        // between lines. An empty chipsList still leaves the top padding.
        FlowRow(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = dimensionResource(2131166636))
                .padding(top = dimensionResource(2131166636)),
            verticalArrangement = Arrangement.spacedBy(dimensionResource(2131166620)),
            horizontalArrangement = Arrangement.spacedBy(dimensionResource(2131166626))
        ) {
            chipsList.forEach {
                ChipText(
                    text = it,
                    textColor = chipTextColor,
                    backgroundColor = chipBackgroundColor,
                    borderColor = chipBorderColor
                )
            }
        }

        // The two dividers have equal weight and share the width left over, so the toggle stays
        // centred.
        Row(
            modifier = Modifier
                .padding(top = dimensionResource(2131166636))
                .fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The weight with fill true takes half the leftover width, and the 2dp height turns
            // the box into a line.
            Box(
                modifier = Modifier
                    .height(2.dp)
                    .weight(1f, true)
                    .background(colorResource(2131100816), RectangleShape)
            )
            // indication null removes the ripple. The interaction source is remembered so it
            // survives recomposition.
            Row(
                modifier = Modifier
                    .padding(horizontal = dimensionResource(2131166626))
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                        onClick = {
                            // Toggles the long description and turns the chevron accordingly
                            descriptionExpanded.value = !descriptionExpanded.value
                            descriptionHeight.floatValue = if (descriptionExpanded.value) 180F else 0F
                            onShowMoreOrLessClick.invoke(descriptionExpanded.value)
                        }
                    )
            ) {
                // The label follows the state: ctaMoreText when collapsed, ctaLessText when
                // expanded.
                HeadingText(
                    modifier = Modifier.align(Alignment.CenterVertically),
                    text = if (descriptionExpanded.value) ctaLessText else ctaMoreText,
                    color = colorResource(2131100814),
                    fontSize = dimensionResource(2131167076).value.sp,
                    letterSpacing = 0.02F.sp
                )
                // The rotation reads descriptionHeight: 0 when collapsed and 180 when expanded, so
                // the chevron flips without animation.
                Image(
                    painter = painterResource(2131231629),
                    contentDescription = "Library Short Course Detail More contain Chevron",
                    modifier = Modifier
                        .size(dimensionResource(2131166642))
                        .padding(dimensionResource(2131166653))
                        .rotate(descriptionHeight.floatValue),
                    colorFilter = ColorFilter.tint(colorResource(2131100814))
                )
            }
            // Mirrors the left divider so the toggle stays centred.
            Box(
                modifier = Modifier
                    .height(2.dp)
                    .weight(1f, true)
                    .background(colorResource(2131100816), RectangleShape)
            )
        }

    }
}
