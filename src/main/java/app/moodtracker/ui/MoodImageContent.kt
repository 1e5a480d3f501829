/*
 * Draws the icon for the last mood rating at the given square size, using the drawable id that
 * getRatingIcon returns for lastMoodValue.
 */
package app.moodtracker.ui

import app.activities.ActivityCatalog
import app.streak.state.StreakState
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import androidx.glance.GlanceModifier
import androidx.glance.Image
import androidx.glance.ImageProvider
import androidx.glance.layout.size

@Composable
fun MoodImageContent(state: StreakState.TrackerCompleted, imageSize: Dp) {
    val catalog = ActivityCatalog()
    val imageSrc = ActivityCatalog.getRatingIcon(state.lastMoodValue)
    // Width and height are both set to imageSize, so the drawable is fitted into a square.
    Image(
        provider = ImageProvider(imageSrc),
        contentDescription = "Mood Image",
        modifier = GlanceModifier.size(imageSize)
    )
}
