/*
 * Draws a full-width tinted strip that invites the user to get a quote and calls onB2BBannerClick
 * when tapped anywhere on it. A weighted column holds a header line and the quote text, and a
 * fixed-size coloured box at the end holds a tinted icon. When b2bImageURL is non-empty, the
 * header shows the remote image, a thin divider and then the bundled logo. Otherwise the header
 * shows only the logo. No state is kept.
 */
package app.banner

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.quicksand.StyledText
import coil.compose.AsyncImage
import com.dorrino.b2b.R

/**
 * B2b banner laid out as a full-width row.
 */
@Composable
fun B2bOptionBanner(
    b2bImageURL: String,
    onB2BBannerClick: () -> Unit
) {
    val spacingXS = dimensionResource(id = R.dimen.spacing_xs)
    val spacingMS = dimensionResource(id = R.dimen.spacing_ms)
    val spacingM = dimensionResource(id = R.dimen.spacing_m)
    val spacingMD = dimensionResource(id = R.dimen.spacing_md)

    // The background and clickable come before the padding, so both the tint and the tap area
    // cover the padded margin.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .background(colorResource(id = R.color.sh_primary_100))
            .clickable { onB2BBannerClick() }
            .padding(horizontal = spacingMS)
            .padding(top = spacingXS),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Weight 1f leaves this column the width not taken by the fixed-width box.
        Column(
            modifier = Modifier
                .wrapContentHeight()
                .weight(1f)
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // An empty URL drops the image, both spacers and the divider, so the logo starts
                // the header.
                if (b2bImageURL.isNotEmpty()) {
                    // The URL goes to the loader as given, with no scheme added. Fit scales the
                    // image into the spacingXS height.
                    AsyncImage(
                        model = b2bImageURL,
                        contentDescription = null,
                        modifier = Modifier.height(spacingXS),
                        contentScale = ContentScale.Fit
                    )
                    // spacingM gaps surround a 1dp-wide, spacingMS-tall divider line.
                    Spacer(Modifier.width(spacingM))
                    // vertical divider between the image and the logo
                    Spacer(
                        Modifier
                            .width(1.dp)
                            .height(spacingMS)
                            .background(colorResource(id = R.color.divider))
                    )
                    Spacer(Modifier.width(spacingM))
                }

                Image(
                    painter = painterResource(R.drawable.qty_logo_dark_purple),
                    contentDescription = null,
                    modifier = Modifier.height(spacingXS),
                    contentScale = ContentScale.Fit
                )
            }

            StyledText(
                Modifier
                    .fillMaxWidth()
                    .padding(top = spacingM, end = spacingXS),
                true,
                stringResource(id = R.string.get_your_quote),
                colorResource(id = R.color.text_secondary)
            )
        }

        // The box has an explicit width and height, so its size does not depend on the text. The
        // Row centres it vertically.
        Box(
            modifier = Modifier
                .width(dimensionResource(id = R.dimen.b2b_arrow_box_width))
                .height(dimensionResource(id = R.dimen.spacing_b2b_banner_start))
                .background(colorResource(id = R.color.sh_primary_500)),
            contentAlignment = Alignment.Center
        ) {
            // The padding sits inside the spacingXS square, so the drawn icon comes out smaller
            // than that square.
            Image(
                painter = painterResource(R.drawable.ic_cross_grey),
                contentDescription = null,
                modifier = Modifier
                    .height(spacingXS)
                    .aspectRatio(1f)
                    .padding(dimensionResource(id = R.dimen.b2b_arrow_padding)),
                colorFilter = ColorFilter.tint(colorResource(id = R.color.text_secondary))
            )
        }
    }
}
