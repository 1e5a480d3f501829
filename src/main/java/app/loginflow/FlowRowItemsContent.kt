/*
 * Draws one clickable rounded chip per emotion inside a FlowRow. Border, background and text
 * colours come from each emotion's isEmotionSelected flag, read at composition time. A click
 * builds a ProviderActionRunner with variant 2, the view model and that emotion, and invokes it at
 * once.
 */
package app.loginflow

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.callbacks4.ProviderActionRunner
import app.dialogs.TextComponents.ParagraphText
import app.mood2.EmotionModel
import com.dorrino.b2b.R
import tracker.insights.TrackerRevampViewModel

public class FlowRowItemsContent(items: ArrayList<EmotionModel>, viewModel: TrackerRevampViewModel) {
    private val items: ArrayList<EmotionModel> = items
    private val viewModel: TrackerRevampViewModel = viewModel

    @OptIn(ExperimentalLayoutApi::class)
    @Composable
    public fun FlowRowScope.Content() {
        // Chips follow list order, and an empty list draws nothing.
        items.forEach { item ->
            val selected = item.isEmotionSelected
            // Border, background and clip all use this one shape, so their outlines line up.
            val shape = RoundedCornerShape(8.dp)
            // A selected chip gets a green border and a yellow fill; an unselected chip gets a red
            // border and a white fill.
            val borderColor = if (selected) {
                colorResource(id = R.color.solid_grass_green)
            } else {
                colorResource(id = R.color.radical_red_old)
            }
            val bgColor = if (selected) {
                colorResource(id = R.color.sun_yellow)
            } else {
                colorResource(id = R.color.white)
            }
            // The text turns white only on a selected chip, where it sits on the yellow fill.
            val textColor = if (selected) {
                colorResource(id = R.color.white)
            } else {
                colorResource(id = R.color.grey_307)
            }
            // clip comes before clickable, so the click ripple stays inside the rounded shape
            // instead of spreading to the rectangular bounds.
            Box(
                modifier = Modifier
                    .border(1.dp, borderColor, shape)
                    .background(bgColor, shape)
                    .clip(shape)
                    .clickable { ProviderActionRunner(2, viewModel, item)() },
                contentAlignment = Alignment.CenterStart
            ) {
                ParagraphText(
                    Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
                    item.name,
                    textColor,
                    14.sp
                )
            }
        }
    }
}
