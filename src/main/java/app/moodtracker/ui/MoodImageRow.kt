/*
 * Wraps the mood icon in a centered box of the same square size inside a row, giving the compact
 * card a fixed-size icon slot above its text.
 */
package app.moodtracker.ui

import app.streak.state.StreakState
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import androidx.glance.GlanceModifier
import androidx.glance.layout.Alignment
import androidx.glance.layout.Box
import androidx.glance.layout.Row
import androidx.glance.layout.size

@Composable
fun MoodImageRow(
    imageSize: Dp,
    state: StreakState.TrackerCompleted
) {
    Row {
        Box(
            modifier = GlanceModifier.size(imageSize),
            contentAlignment = Alignment.Center
        ) {
            MoodImageContent(state, imageSize)
        }
    }
}
