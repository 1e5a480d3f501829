/*
 * Draws a tappable banner row with a square illustration on the left, a coming-soon label in the
 * middle and a small round arrow badge on the right. Tapping anywhere on the row hands the
 * banner's current state back to its own onResult callback, and nothing here changes that state.
 */
package app.banner

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.quicksand.StyledText
import com.dorrino.b2b.R

@Composable
internal fun EmptyStateBlock(banner: BannerAction) {
    // Background and clickable come before the two paddings, so the coloured and tappable area
    // includes the padding while the content is inset from it.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .background(colorResource(R.color.Dashboard_bg))
            .clickable {
                banner.onResult(banner.state)
            }
            .padding(horizontal = dimensionResource(id = R.dimen.dp_56))
            .padding(top = dimensionResource(id = R.dimen.dp_56)),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A fixed height with aspect ratio 1 gives a square slot whatever the drawable's size.
        Box(
            modifier = Modifier
                .height(dimensionResource(id = R.dimen.dp_72))
                .aspectRatio(1f),
            contentAlignment = Alignment.BottomCenter
        ) {
            // Crop scaling with bottom alignment fills the slot's width and, when the scaled image
            // is taller than the square, trims from the top so the bottom edge stays visible.
            Image(
                painter = painterResource(id = R.drawable.ic_banner_illustration),
                contentDescription = null,
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight(),
                alignment = Alignment.BottomCenter,
                contentScale = ContentScale.Crop
            )
        }

        StyledText(
            Modifier
                .fillMaxWidth()
                .weight(1f, true)
                .padding(horizontal = dimensionResource(id = R.dimen.dp_44)),
            true,
            stringResource(id = R.string.coming_soon),
            colorResource(id = R.color.tw_green_new)
        )

        // The clip comes before the grey background, so the fill is drawn inside the rounded
        // outline. Compose limits a corner radius to half the box's smaller side, so any radius at
        // least that large yields a circle.
        Box(
            modifier = Modifier
                .size(dimensionResource(id = R.dimen.dp_24))
                .clip(RoundedCornerShape(dimensionResource(id = R.dimen.dp_87)))
                .background(colorResource(id = R.color.tw_grey_disabled)),
            contentAlignment = Alignment.Center,
        ) {
            // The badge's fixed size constrains this image, so its own height cannot push it past
            // the badge, and the padding shrinks the arrow inside it.
            Image(
                painter = painterResource(id = R.drawable.ic_arrow_forward_circle),
                contentDescription = null,
                modifier = Modifier
                    .height(dimensionResource(id = R.dimen.dp_44))
                    .aspectRatio(1f)
                    .padding(dimensionResource(id = R.dimen.arrow_icon_padding)),
                colorFilter = ColorFilter.tint(colorResource(id = R.color.tw_green_new))
            )
        }
    }
}
