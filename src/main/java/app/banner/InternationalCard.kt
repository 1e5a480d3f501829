/*
 * Renders a tappable full-width row with a star image, a bold title that takes the spare width,
 * and an arrow on a rounded tile at the end. A tap anywhere on the row, padding included, calls
 * onInternationalCardClick. The row holds no state of its own.
 */
package app.banner

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.quicksand.BodyText
import com.dorrino.b2b.R

object InternationalCard {

    @Composable
    fun ShowInternationalCard(onInternationalCardClick: () -> Unit) {
        // Background and clickable come before the padding, so both the filled area and the
        // tappable area include the padding. There is top padding but no bottom padding, so the
        // content sits on the row's lower edge.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .background(colorResource(R.color.deboarding_card_bg), RectangleShape)
                .clickable { onInternationalCardClick() }
                .padding(horizontal = dimensionResource(R.dimen.text_16))
                .padding(top = dimensionResource(R.dimen.text_16)),
            horizontalArrangement = Arrangement.spacedBy(dimensionResource(2131166658)),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Height and width use the same dimension, so the star gets a square box.
            // ContentScale.Fit scales the picture to fit inside that box without distortion.
            Image(
                painter = painterResource(R.drawable.ic_star_blue),
                contentDescription = null,
                modifier = Modifier
                    .height(dimensionResource(2131166648))
                    .width(dimensionResource(2131166648)),
                contentScale = ContentScale.Fit
            )
            // weight(1f) gives the text all the width left after the star and the arrow tile,
            // which pushes the tile to the end. Its own horizontal padding adds to the spacedBy
            // gap on both sides.
            BodyText(
                modifier = Modifier
                    .wrapContentHeight()
                    .weight(1f)
                    .padding(horizontal = dimensionResource(R.dimen.text_12)),
                isBold = true,
                text = stringResource(R.string.international_intl_title)
            )
            // Arrow on a rounded background at the end of the row
            Box(
                modifier = Modifier
                    .size(dimensionResource(2131166642))
                    .clip(RoundedCornerShape(dimensionResource(2131166659)))
                    .background(colorResource(R.color.primary_background), RectangleShape),
                contentAlignment = Alignment.Center
            ) {
                // aspectRatio(1f) makes the width match the fixed height. The padding applied
                // after it shrinks the drawn arrow inside that square, and the tint recolours the
                // arrow regardless of its source colours.
                Image(
                    painter = painterResource(R.drawable.intl_button_arrow),
                    contentDescription = null,
                    modifier = Modifier
                        .height(dimensionResource(R.dimen.text_12))
                        .aspectRatio(1f)
                        .padding(dimensionResource(2131166632)),
                    colorFilter = ColorFilter.tint(colorResource(2131100693))
                )
            }
        }
    }
}
