/*
 * Lays out the top line of the wide mood card: the icon for the last rating, the title and time
 * beside it, and a small round badge pushed to the far end. Sizes arrive already scaled, and the
 * fixed gaps here are multiplied by scale.
 */
package app.moodtracker.ui

import app.activities.ActivityCatalog
import app.streak.state.StreakState
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.glance.GlanceModifier
import androidx.glance.Image
import androidx.glance.ImageProvider
import androidx.glance.appwidget.cornerRadius
import androidx.glance.background
import androidx.glance.color.ColorProvider
import androidx.glance.layout.Alignment
import androidx.glance.layout.Box
import androidx.glance.layout.Row
import androidx.glance.layout.Spacer
import androidx.glance.layout.fillMaxWidth
import androidx.glance.layout.padding
import androidx.glance.layout.size
import androidx.glance.layout.width
import androidx.glance.unit.ColorProvider

@Composable
fun MoodHeaderRow(
    state: StreakState.TrackerCompleted,
    imageSize: Dp,
    scale: Float,
    title: String,
    moodWhiteColors: ColorProvider,
    moodWhiteColors2: ColorProvider,
    textSize: TextUnit,
    textSize2: TextUnit,
){
    Row(
        modifier = GlanceModifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically
    ) {

        val catalog = ActivityCatalog()
        // getRatingIcon maps the rating to a drawable resource id, which ImageProvider then loads.
        val imageSrc = ActivityCatalog.getRatingIcon(state.lastMoodValue)

        Image(
            provider = ImageProvider(imageSrc),
            contentDescription = "Mood Image",
            modifier = GlanceModifier.size(imageSize)
        )
        Spacer(modifier = GlanceModifier.width(12.dp * scale))
        MoodTimeContent(
            title,
            moodWhiteColors,
            textSize,
            scale,
            state,
            moodWhiteColors2,
            textSize2
        )
        // The weighted spacer takes all leftover width, so the badge stays at the trailing edge
        // however long the title is.
        Spacer(modifier = GlanceModifier.defaultWeight())
        // A 24 × scale dp box whose corner radius (80 × scale dp) is more than half its side, so
        // it draws as a filled circle; it has no children.
        Box(
            modifier = GlanceModifier.size(24.dp * scale)
                .cornerRadius(80.dp * scale)
                .background(
                    ColorProvider(
                        day = Color(0xFFFFFFFF),
                        night = Color(0xFF4C4C4C)
                    )
                )
                .padding(4.dp * scale)
        ) {
        }
    }
}
