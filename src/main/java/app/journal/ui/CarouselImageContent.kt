/*
 * Loads one carousel entry's image from its URL through Coil's AsyncImage and shows it cropped to
 * fill a fixed square with rounded corners.
 */
package app.journal.ui

import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.dimensionResource
import coil.compose.AsyncImage
import com.dorrino.b2b.components.journal.model.JournalLearnMoreCarousalData

@Composable
fun CarouselImageContent(
    items: List<JournalLearnMoreCarousalData>,
    page: Int,
) {
    // page must be in range for both lookups; the accessibility text appends " image" to the
    // title, so "Sleep" becomes "Sleep image".
    AsyncImage(
        model = items[page].imageURL,
        contentDescription = items[page].title + " image",
        modifier = Modifier
            .size(dimensionResource(2131166635))
            .clip(RoundedCornerShape(dimensionResource(2131166626))),
        contentScale = ContentScale.Crop,
    )
}
