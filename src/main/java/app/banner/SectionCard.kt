/*
 * Shows the banner content inside a flat, rounded, clickable card and passes two padding sizes
 * into CardContent; a tap reports the action's current state to its onResult callback.
 */
package app.banner

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp
import com.dorrino.b2b.R

@Composable
internal fun SectionCard(action: BannerDismissAction) {
    // Both sizes are resolved once here; CardContent uses the first for the image's vertical
    // padding and the second for the label's.
    val cardPadding = dimensionResource(id = R.dimen.dp_86)
    val innerPadding = dimensionResource(id = R.dimen.dp_6_percent_of_screen_height)
    // Padding comes before the clip so the margins stay outside the rounded shape, and the clip
    // comes before clickable so the ripple stays within the corners. The card's shape uses the
    // same radius, and zero elevation draws no shadow.
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .padding(horizontal = dimensionResource(id = R.dimen.dp_56))
            .padding(top = dimensionResource(id = R.dimen.dp_44))
            .clip(RoundedCornerShape(dimensionResource(id = R.dimen.dp_6_percent_of_screen_height)))
            .clickable { action.onResult(action.state) },
        shape = RoundedCornerShape(dimensionResource(id = R.dimen.dp_6_percent_of_screen_height)),
        elevation = CardDefaults.cardElevation(defaultElevation = 0.dp)
    ) {
        CardContent(cardPadding = cardPadding, innerPadding = innerPadding)
    }
}
