/*
 * Composable content for an animated carousel that shows the centred description text of the
 * learn-more item at the given index.
 */
package app.journal.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import components.AppText
import com.dorrino.b2b.components.journal.model.JournalLearnMoreCarousalData

/**
 * Shows the description of the learn-more item at the animated index.
 */
class LearnMoreCarouselContent(
    val learnMoreItems: List<JournalLearnMoreCarousalData>,
) {
    /**
     * The parameters match the AnimatedContentScope receiver and Int target state of an
     * AnimatedContent content lambda.
     */
    @Composable
    operator fun invoke(scope: AnimatedContentScope, index: Int) {
        // The index is used directly, so a value outside learnMoreItems throws
        // IndexOutOfBoundsException.
        AppText(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = dimensionResource(2131166636))
                .padding(top = dimensionResource(2131166636)),
            text = learnMoreItems[index].description,
            color = colorResource(2131100693),
            fontSize = dimensionResource(2131167110).value.sp,
            textAlign = TextAlign.Center,
        )
    }
}
