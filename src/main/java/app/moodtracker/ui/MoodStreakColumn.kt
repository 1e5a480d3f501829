/*
 * Emits the wide card's content as two stacked pieces, the header row and the streak line, with a
 * 14 × scale dp gap between them. It adds no container of its own, so the caller's Column arranges
 * them.
 */
package app.moodtracker.ui

import app.streak.state.StreakState
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.glance.GlanceModifier
import androidx.glance.layout.Spacer
import androidx.glance.layout.height
import androidx.glance.unit.ColorProvider

@Composable
fun MoodStreakColumn(
    scale: Float,
    state: StreakState.TrackerCompleted,
    imageSize: Dp,
    title: String,
    moodWhiteColors: ColorProvider,
    moodWhiteColors2: ColorProvider,
    textSize: TextUnit,
    textSize2: TextUnit
) {

    MoodHeaderRow(
        state,
        imageSize,
        scale,
        title,
        moodWhiteColors,
        moodWhiteColors2,
        textSize,
        textSize2
    )

    Spacer(modifier = GlanceModifier.height(14.dp * scale))

    // The streak line uses the secondary color and the smaller text size.
    StreakRow(scale, moodWhiteColors2, state, textSize2)

}
