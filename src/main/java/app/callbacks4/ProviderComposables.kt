/*
 * Draws a tappable card with rounded corners for a provider. The card has a chat icon on the left,
 * two stacked lines of text in the middle and a tinted arrow on the right. Tapping anywhere on the
 * card runs the single callback it receives.
 */
package app.callbacks4

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.quicksand.SubtitleText
import com.dorrino.b2b.R

@Composable
fun ProviderCard(available: String?, providerName: String, onHelpCardGetHelpClick: () -> Unit) {
    // The border is drawn first, then the content is clipped to the same rounded shape, so the
    // white background and the click ripple both stay inside the corners. The whole column is
    // clickable, not just the arrow.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .border(
                width = 1.dp,
                color = colorResource(id = R.color.saffron),
                shape = RoundedCornerShape(dimensionResource(R.dimen.verticalPadding))
            )
            .clip(RoundedCornerShape(dimensionResource(R.dimen.verticalPadding)))
            .background(color = colorResource(id = R.color.white))
            .clickable { onHelpCardGetHelpClick() },
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = dimensionResource(id = R.dimen.cardHorizontalPadding))
                .padding(vertical = dimensionResource(id = R.dimen.cardVerticalPadding)),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Image(
                modifier = Modifier
                    .size(dimensionResource(R.dimen.cardPadding))
                    .clip(CircleShape),
                painter = painterResource(id = R.drawable.ic_provider_chat),
                contentDescription = "Consultation icon"
            )
            // `weight(1f)` gives the text column all the width left over after the two images,
            // which pushes the arrow to the card's right edge.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .padding(horizontal = dimensionResource(id = R.dimen.doublePadding))
            ) {
                // The first line shows `available` in bold. The second line shows the provider
                // name in warm grey.
                SubtitleText(bold = true, text = available)
                SubtitleText(
                    text = providerName,
                    color = colorResource(R.color.warm_grey)
                )
            }
            // The size is set before the inner padding, so the arrow glyph is drawn in a box
            // `layoutPadding` wide minus `doublePadding` on each side. The glyph is tinted dark
            // grey whatever colours the drawable has.
            Image(
                modifier = Modifier
                    .size(dimensionResource(id = R.dimen.layoutPadding))
                    .padding(dimensionResource(id = R.dimen.doublePadding))
                    .clip(CircleShape),
                painter = painterResource(id = R.drawable.ic_right_arrow),
                contentDescription = "Treatment plan view more icon",
                colorFilter = ColorFilter.tint(colorResource(R.color.dark_grey))
            )
        }
    }
}
