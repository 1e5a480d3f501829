/*
 * Builds the dismiss card's body: a full-width picture with a round close button laid over its top
 * end corner, then a centred title and body text below it. The composable keeps no state. Its only
 * output is a call to onClose when the round button is tapped, and the caller decides what happens
 * next.
 */
package app.banner

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import app.quicksand.BodyText
import app.quicksand.TitleText
import com.dorrino.b2b.R

@Composable
internal fun DismissCardContent(onClose: () -> Unit) {
    // The background has no rounded shape of its own, so any rounding must come from a container
    // around this column. The bottom padding sits inside the fill.
    Column(
        modifier = Modifier
            .background(colorResource(2131100686), RectangleShape)
            .padding(bottom = dimensionResource(R.dimen.text_16)),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The close button is placed with align(TopEnd) inside this box. Its margin is applied
        // before size, so the margin is not tappable. Clip comes before background and clickable,
        // so both the fill and the ripple stay circular.
        Box(modifier = Modifier.wrapContentSize()) {
            // ContentScale.None draws the picture at its own size, centred in the full-width,
            // fixed-height bounds. A picture larger than those bounds is cut off at the edges
            // rather than shrunk.
            Image(
                painter = painterResource(2131231749),
                contentDescription = null,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(dimensionResource(2131166634)),
                contentScale = ContentScale.None
            )
            // Round close button in the top end corner
            Box(
                modifier = Modifier
                    .padding(
                        top = dimensionResource(R.dimen.text_12),
                        end = dimensionResource(R.dimen.text_12)
                    )
                    .size(dimensionResource(2131166642))
                    .clip(CircleShape)
                    .background(colorResource(2131100686), RectangleShape)
                    .clickable { onClose() }
                    .align(Alignment.TopEnd)
            ) {
                // Padding follows size, so it eats into the fixed icon bounds and the glyph is
                // drawn smaller than them.
                Icon(
                    painter = painterResource(2131231730),
                    contentDescription = null,
                    modifier = Modifier
                        .size(dimensionResource(R.dimen.text_16))
                        .padding(dimensionResource(2131166645))
                        .align(Alignment.Center),
                    tint = colorResource(2131100693)
                )
            }
        }
        Spacer(modifier = Modifier.height(dimensionResource(R.dimen.text_16)))
        Column(
            modifier = Modifier.padding(horizontal = dimensionResource(R.dimen.text_16)),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // TextAlign.Center keeps each wrapped line centred, not just the text block as a
            // whole.
            TitleText(
                modifier = Modifier.wrapContentSize(),
                text = stringResource(2132018023),
                textAlign = TextAlign.Center
            )
            Spacer(modifier = Modifier.height(dimensionResource(2131166658)))
            BodyText(
                text = stringResource(2132018022),
                textAlign = TextAlign.Center
            )
        }
    }
}
