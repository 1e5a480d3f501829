/*
 * Lays out a page as one full-width column: a header row, then an optional content slot. The
 * header row holds a tappable back arrow, a decorative icon, and a two-line text column that takes
 * the remaining width. The composable keeps no state; everything it shows comes from its
 * parameters, and onBack is the only way it reports back.
 */
package app.insights

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.sp
import app.dialogs.TextComponents
import app.mood2.MoodActivityData
import com.dorrino.b2b.R

/**
 * The activities insights page: a back arrow running [onBack], [icon], [title] and the period
 * ([duration]) over [content]. The content is drawn only when there are logged [activities]; with
 * none (or not loaded yet) the page shows just its header.
 */
@Composable
fun InsightsBodyLayout(
    title: String,
    duration: String,
    icon: Painter,
    activities: List<MoodActivityData>?,
    content: @Composable () -> Unit,
    onBack: () -> Unit,
) {
    // The column has no scroll modifier, so long content must scroll on its own or sit in a
    // scrolling parent.
    Column(modifier = Modifier.fillMaxWidth()) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(dimensionResource(R.dimen.dim_16)),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.dim_8)),
        ) {
            // Only the back arrow is clickable and has a content description; a tap calls onBack
            // directly.
            Image(
                painter = painterResource(R.drawable.ic_arrow_back),
                contentDescription = "Back",
                modifier = Modifier
                    .size(dimensionResource(R.dimen.dim_24))
                    .clickable(onClick = onBack),
            )
            // A null content description makes accessibility services treat the icon as
            // decoration.
            Image(
                painter = icon,
                contentDescription = null,
                modifier = Modifier.size(dimensionResource(R.dimen.dim_24)),
            )
            // weight(1f) gives the text column all the width left after the two 24-unit images and
            // the 8-unit gaps, so the title cannot push the images out of the row.
            Column(modifier = Modifier.weight(1f)) {
                // The dimension's dp value is reused as sp, so a 16dp dimension gives 16sp text,
                // and changing that resource also changes every spacing that uses it.
                TextComponents.ParagraphText(
                    text = title,
                    color = colorResource(R.color.white_100),
                    fontSize = dimensionResource(R.dimen.dim_16).value.sp,
                )
                Spacer(modifier = Modifier.height(dimensionResource(R.dimen.dim_2)))
                TextComponents.ParagraphText(
                    text = duration,
                    color = colorResource(R.color.white_40),
                    fontSize = dimensionResource(R.dimen.dim_8).value.sp,
                )
            }
        }
        // isNullOrEmpty covers both a null list and an empty one, so content is never composed in
        // either case; the list is only checked here and is never handed to content.
        if (!activities.isNullOrEmpty()) {
            content()
        }
    }
}
