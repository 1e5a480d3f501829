/*
 * Draws a tappable rounded card that invites the user to get a quote and calls onB2BBannerClick
 * when tapped. Inside the card, a row places a weighted column on the left and a circular arrow
 * badge on the right. The column shows a header line of images above the quote text. The remote
 * image from b2bImageURL and a bundled illustration appear only when the URL is non-empty, while
 * the bundled logo is always shown. No state is kept, and every size and colour comes from
 * resources.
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
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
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
import androidx.compose.ui.unit.dp
import app.quicksand.StyledText
import coil.compose.AsyncImage
import com.dorrino.b2b.R

/**
 * B2b banner shown as a card.
 */
@Composable
fun B2bBanner(
    b2bImageURL: String,
    onB2BBannerClick: () -> Unit
) {
    // These dimensions are resolved once per composition and reused below, so corners, paddings
    // and image heights stay consistent.
    val spacingXS = dimensionResource(id = R.dimen.spacing_xs)
    val spacingSS = dimensionResource(id = R.dimen.spacing_ss)
    val spacingM = dimensionResource(id = R.dimen.spacing_m)

    // Modifier order matters here. The outer padding comes before clip and clickable, so the
    // margin around the card is neither clipped nor tappable, and the ripple follows the same
    // rounded shape as the card. The min height only sets a floor, and zero elevation means no
    // shadow.
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .heightIn(min = dimensionResource(id = R.dimen.spacing_b2b_banner_start))
            .padding(horizontal = dimensionResource(id = R.dimen.spacing_ms))
            .padding(top = spacingXS)
            .clip(RoundedCornerShape(spacingM))
            .clickable { onB2BBannerClick() },
        shape = RoundedCornerShape(spacingM),
        elevation = CardDefaults.cardElevation(defaultElevation = 0.dp)
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(colorResource(id = R.color.bg_card))
                .padding(horizontal = dimensionResource(id = R.dimen.spacing_ms), vertical = spacingXS)
        ) {
            // Weight 1f gives this column all the width left after the badge is measured, which
            // keeps the badge at the end edge.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .wrapContentHeight()
            ) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // With an empty URL, the remote image, the illustration and the spacer are all
                    // skipped, so the logo leads the header.
                    if (b2bImageURL.isNotEmpty()) {
                        // The "https:" prefix is added only when the string begins with two
                        // slashes. Any other value, including one with no scheme, reaches the
                        // loader unchanged.
                        AsyncImage(
                            // protocol-relative URLs get an https scheme
                            model = if (b2bImageURL.startsWith("//")) "https:$b2bImageURL" else b2bImageURL,
                            contentDescription = null,
                            modifier = Modifier.height(spacingSS),
                            contentScale = ContentScale.Fit
                        )
                        Image(
                            painter = painterResource(R.drawable.ic_b2b_illustration),
                            contentDescription = null,
                            modifier = Modifier
                                .padding(start = spacingM)
                                .height(dimensionResource(id = R.dimen.b2b_illustration_height)),
                            contentScale = ContentScale.Fit
                        )
                        Spacer(modifier = Modifier.width(spacingM))
                    }
                    Image(
                        painter = painterResource(R.drawable.b2b_logo_purple),
                        contentDescription = null,
                        modifier = Modifier.height(spacingSS),
                        contentScale = ContentScale.Fit
                    )
                    // The weighted spacer absorbs the header's leftover width, so the images keep
                    // their own widths at the start.
                    Spacer(Modifier.weight(1f))
                }
                StyledText(
                    Modifier
                        .fillMaxWidth()
                        .padding(top = spacingM, end = spacingXS),
                    true,
                    stringResource(id = R.string.get_your_quote),
                    colorResource(id = R.color.text_primary)
                )
            }
            // The circle has no fixed size and wraps the arrow image. Its align call centres it
            // vertically beside the taller text column.
            Box(
                modifier = Modifier
                    .background(colorResource(id = R.color.sh_primary_500), CircleShape)
                    .align(Alignment.CenterVertically),
                contentAlignment = Alignment.Center
            ) {
                // The height plus aspectRatio(1f) make a spacing_ms square. The padding applies
                // inside that square, shrinking the drawn arrow by spacing_s on each side.
                Image(
                    painter = painterResource(R.drawable.ic_b2b_right_lifty_arrow),
                    contentDescription = null,
                    modifier = Modifier
                        .height(dimensionResource(id = R.dimen.spacing_ms))
                        .aspectRatio(1f)
                        .padding(dimensionResource(id = R.dimen.spacing_s)),
                    colorFilter = ColorFilter.tint(colorResource(id = R.color.text_secondary))
                )
            }
        }
    }
}
