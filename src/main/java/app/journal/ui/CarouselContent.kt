/*
 * Shows the title of one carousel entry, chosen from the list by index, as a centered full-width
 * paragraph with horizontal and vertical padding and a font size taken from a dimension resource.
 */
package app.journal.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import app.dialogs.TextComponents
import com.dorrino.b2b.components.journal.model.JournalLearnMoreCarousalData

@Composable
fun AnimatedContentScope.CarouselContent(
    items: List<JournalLearnMoreCarousalData>,
    index: Int,
) {
    // index must lie within items or the lookup throws; the AnimatedContentScope receiver is used
    // only to limit where this can be called.
    TextComponents.ParagraphText(
        modifier = Modifier
            .fillMaxWidth(1.0f)
            .padding(horizontal = dimensionResource(2131166636))
            .padding(vertical = dimensionResource(2131166646)),
        text = items[index].title,
        fontSize = dimensionResource(2131167113).value.sp,
        textAlign = TextAlign.Center,
    )
}
