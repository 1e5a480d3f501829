/*
 * Holds a reusable circular favourite icon as a composable lambda. Its AnimatedVisibilityScope
 * receiver lets it be passed directly as AnimatedVisibility content.
 */
package app.ui.actions

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource

object FavouriteIconHolder {
    val favouriteIcon: @Composable AnimatedVisibilityScope.() -> Unit = {
        Image(
            painter = painterResource(2131231833),
            contentDescription = "Journal Entry Favourite Icon",
            modifier = Modifier
                .size(dimensionResource(2131166642))
                .clip(CircleShape)
                .padding(all = dimensionResource(2131166645))
        )
    }
}
