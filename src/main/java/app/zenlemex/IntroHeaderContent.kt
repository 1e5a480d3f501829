/*
 * Draws the intro header: a column as wide as padding_l holding a circle of that diameter in the
 * accent colour, then an empty spacer of padding_m that leaves a gap below it.
 */
package app.zenlemex

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import com.dorrino.b2b.R

object IntroHeaderContent {

    @Composable
    fun AnimatedVisibilityScope.Content() {
        Column(
            modifier = Modifier.width(dimensionResource(id = R.dimen.padding_l)),
        ) {
            // Clip comes before background, so the colour is painted only inside the circle; in
            // the other order the fill would be square.
            Spacer(
                modifier = Modifier
                    .size(dimensionResource(id = R.dimen.padding_l))
                    .clip(CircleShape)
                    .background(color = colorResource(id = R.color.intro_image_accent_bg)),
            )
            // This spacer draws nothing and only adds vertical space under the circle.
            Spacer(modifier = Modifier.size(dimensionResource(id = R.dimen.padding_m)))
        }
    }
}
