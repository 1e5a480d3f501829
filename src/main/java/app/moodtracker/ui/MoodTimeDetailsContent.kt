/*
 * Renders the compact card's text: the bold title and the time of the last entry, both
 * right-aligned, with the same time formatting as the wide header.
 */
package app.moodtracker.ui

import app.streak.state.StreakState
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.glance.GlanceModifier
import androidx.glance.layout.Column
import androidx.glance.layout.Spacer
import androidx.glance.layout.height
import androidx.glance.layout.padding
import androidx.glance.text.FontWeight
import androidx.glance.text.Text
import androidx.glance.text.TextAlign
import androidx.glance.text.TextStyle
import androidx.glance.unit.ColorProvider
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

@Composable
fun MoodTimeDetailsContent(
    title: String,
    moodWhiteColors: ColorProvider,
    textSize: TextUnit,
    scale: Float,
    state: StreakState.TrackerCompleted,
    moodWhiteColors2: ColorProvider,
    textSize2: TextUnit
) {
    Column {
        Text(
            text = title,
            style = TextStyle(
                color = moodWhiteColors,
                fontSize = textSize,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Right
            )
        )

        val ts = state.lastMoodTimestamp
        // Zero is the no-entry case and yields the fixed placeholder. Any other value is formatted
        // as milliseconds since the epoch in the default zone; in an English locale, 09:30 gives
        // "at 09:30 AM".
        val formattedTime = if (ts == 0L) {
            "at 00:00 AM"
        } else {
            val sdf =
                SimpleDateFormat("'at' hh:mm a", Locale.getDefault())
            sdf.format(Date(ts))
                .replace("am", "AM")
                .replace("pm", "PM")
        }

        // The gap between the lines is 3 × scale dp from this spacer plus another 3 × scale dp of
        // vertical padding on the time text.
        Spacer(modifier = GlanceModifier.height(3.dp * scale))

        Text(
            text = formattedTime,
            modifier = GlanceModifier.padding(vertical = 3.dp * scale),
            style = TextStyle(
                color = moodWhiteColors2,
                fontSize = textSize2,
                textAlign = TextAlign.Right
            ),
        )
    }
}
