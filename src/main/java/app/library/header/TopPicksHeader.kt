/*
 * Draws a collection's detail header as one Compose column on the accent colour, showing an
 * optional image, a title, an optional concern line and description, an expandable block of header
 * text with its toggle link, and the trimmed chips in a wrapping row. The public entry point
 * passes every value unchanged into the private composable through callComposable with the
 * caller's composer. The only state is the saveable expanded flag, which the link flips before it
 * reports the new value to onCtaClick.
 */
package app.library.header

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.callComposable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import components.AppText

/**
 * Header of a collection's page in compiled form, as CollectionDetailHeaderItem calls it: the
 * collection image and title on the accent colour, the concern it addresses, its description,
 * its chips, and a "see more" link that shows or hides [headerText]. [onCtaClick] is called with
 * true when the text is expanded and false when it is collapsed.
 */
fun TopPicksHeader(
    title: String,
    mentalHealthConcern: String?,
    description: String,
    imageUrl: String?,
    ctaLabel: String,
    headerText: String,
    chips: List<String>,
    chipTextColor: Color,
    chipBgColor: Color,
    accentColor: Color,
    onCtaClick: (Any?) -> Any?,
    composer: Composer,
    changed: Int,
    changed1: Int
) = callComposable(composer) {
    TopPicksHeaderContent(
        title, mentalHealthConcern, description, imageUrl, ctaLabel, headerText, chips,
        chipTextColor, chipBgColor, accentColor, onCtaClick
    )
}

@OptIn(ExperimentalLayoutApi::class)
@Composable
private fun TopPicksHeaderContent(
    title: String,
    mentalHealthConcern: String?,
    description: String,
    imageUrl: String?,
    ctaLabel: String,
    headerText: String,
    chips: List<String>,
    chipTextColor: Color,
    chipBgColor: Color,
    accentColor: Color,
    onCtaClick: (Any?) -> Any?
) {
    // rememberSaveable keeps the flag through recompositions and saved-state restores. The text
    // therefore starts collapsed only the first time.
    var expanded by rememberSaveable { mutableStateOf(false) }
    // The background comes before the padding in the modifier chain, so the accent colour also
    // fills the padded border around the content.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(accentColor)
            .padding(dimensionResource(2131166636))
    ) {
        // A null or empty URL skips both the image and its spacer. The title then sits at the top
        // with no gap above it.
        if (!imageUrl.isNullOrEmpty()) {
            // Crop with a 16:9 ratio fills the full width, so an image 320 wide is drawn 180 tall
            // with its corners clipped round.
            AsyncImage(
                model = imageUrl,
                contentDescription = title,
                contentScale = ContentScale.Crop,
                modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(16f / 9f)
                    .clip(RoundedCornerShape(dimensionResource(2131166626)))
            )
            Spacer(modifier = Modifier.height(dimensionResource(2131166626)))
        }
        // The dimension's numeric value is reused as sp, so a dimension of 18 becomes a font size
        // of 18 sp.
        AppText(text = title, color = chipTextColor, fontSize = dimensionResource(2131167085).value.sp, isBold = true)
        // Each optional block adds its own spacer, so a missing concern or description leaves no
        // empty gap.
        if (!mentalHealthConcern.isNullOrEmpty()) {
            Spacer(modifier = Modifier.height(dimensionResource(2131166620)))
            AppText(text = mentalHealthConcern, color = chipTextColor)
        }
        if (description.isNotEmpty()) {
            Spacer(modifier = Modifier.height(dimensionResource(2131166626)))
            AppText(text = description, color = chipTextColor)
        }
        // When headerText is empty, neither the text nor its link is drawn, and onCtaClick can
        // never fire.
        if (headerText.isNotEmpty()) {
            // The expanded text is placed above the link, so the link stays last in this block
            // whether the text is shown or hidden.
            if (expanded) {
                Spacer(modifier = Modifier.height(dimensionResource(2131166626)))
                AppText(text = headerText, color = chipTextColor)
            }
            AppText(
                modifier = Modifier
                    .padding(top = dimensionResource(2131166626))
                    .clickable {
                        // The flag is flipped first, so the next line reads the new state. Tapping
                        // while collapsed sets expanded to true and calls onCtaClick(true). The
                        // callback's return value is ignored.
                        expanded = !expanded
                        onCtaClick(expanded)
                    },
                text = ctaLabel,
                color = chipTextColor,
                isBold = true
            )
        }
        // Chips are trimmed and blank ones are dropped, so ["  Sleep ", "", "  "] shows only
        // "Sleep".
        val shownChips = chips.map { it.trim() }.filter { it.isNotEmpty() }
        // The spacer and the row appear only if at least one chip survives the filtering.
        if (shownChips.isNotEmpty()) {
            Spacer(modifier = Modifier.height(dimensionResource(2131166626)))
            // Chips wrap onto new lines. Their end and bottom padding sits outside the clip, so it
            // spaces chips apart both across a line and between lines, while the inner padding
            // sits inside the 15% tinted background.
            FlowRow {
                shownChips.forEach { chip ->
                    AppText(
                        modifier = Modifier
                            .padding(end = dimensionResource(2131166620), bottom = dimensionResource(2131166620))
                            .clip(RoundedCornerShape(dimensionResource(2131166636)))
                            .background(chipBgColor.copy(alpha = 0.15f))
                            .padding(horizontal = dimensionResource(2131166626), vertical = dimensionResource(2131166620)),
                        text = chip,
                        color = chipTextColor
                    )
                }
            }
        }
    }
}
