/*
 * Lays out the intro footer at the bottom of a full-width box: an image that fills the width with
 * a dark band of tiny padding height under it. A second column drawn on top puts a 2 dp dark line
 * a small gap above the bottom edge.
 */
package app.zenlemex

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.dorrino.b2b.R

object IntroFooterContent {

    @Composable
    fun AnimatedVisibilityScope.Content() {
        val backgroundDark = colorResource(id = R.color.secondary_brand_color)
        // BottomCenter alignment pins both columns to the bottom, and the later column is drawn
        // over the earlier one where they overlap.
        Box(
            modifier = Modifier.fillMaxWidth(),
            contentAlignment = Alignment.BottomCenter,
        ) {
            Column(
                modifier = Modifier.fillMaxWidth(),
            ) {
                // FillHeight scales the image to its height, so at a wide width the sides may be
                // cropped or left empty.
                Image(
                    painter = painterResource(id = R.drawable.ic_onboarding_intro_footer),
                    contentDescription = "Intro footer",
                    modifier = Modifier.fillMaxWidth(),
                    contentScale = ContentScale.FillHeight,
                )
                // The dark band closes the bottom of the image in the brand colour.
                Spacer(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(dimensionResource(id = R.dimen.padding_tiny))
                        .background(color = backgroundDark),
                )
            }
            // This column is only the line plus a gap, so with bottom alignment the 2 dp line sits
            // padding_too_tiny above the bottom, over the lower part of the first column.
            Column {
                Spacer(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(2.dp)
                        .background(color = backgroundDark),
                )
                // This empty spacer only lifts the line above it by padding_too_tiny.
                Spacer(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(dimensionResource(id = R.dimen.padding_too_tiny)),
                )
            }
        }
    }
}
