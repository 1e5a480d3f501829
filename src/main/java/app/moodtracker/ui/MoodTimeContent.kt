/*
 * Shows the mood title in bold above the time of the last entry, in a plain left-aligned column,
 * for the wide card's header row.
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
import androidx.glance.text.FontWeight
import androidx.glance.text.Text
import androidx.glance.text.TextStyle
import androidx.glance.unit.ColorProvider
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

@Composable
fun MoodTimeContent(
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
                fontWeight = FontWeight.Bold
            )
        )
        Spacer(modifier = GlanceModifier.height(4.dp * scale))

        val ts = state.lastMoodTimestamp
        // A timestamp of 0 is treated as no entry and shows a fixed placeholder instead of
        // formatting the epoch.
        val formattedTime = if (ts == 0L) {
            "at 00:00 AM"
        } else {
            // Date takes milliseconds since the epoch, and the output uses the device time zone
            // and locale. hh is the 12-hour clock, so 14:05 becomes "at 02:05 PM". Lowercase am/pm
            // markers that some locales produce are changed to upper case.
            val sdf =
                SimpleDateFormat("'at' hh:mm a", Locale.getDefault())
            sdf.format(Date(ts))
                .replace("am", "AM")
                .replace("pm", "PM")
        }


        Text(
            text = formattedTime,
            style = TextStyle(
                color = moodWhiteColors2,
                fontSize = textSize2
            ),
        )
    }
}
