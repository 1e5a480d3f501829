/*
 * Shows a tinted streak icon next to "Current Streak: " and the count from the state, both in the
 * secondary color and at the size the caller passes.
 */
package app.moodtracker.ui

import app.streak.state.StreakState
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.glance.ColorFilter
import androidx.glance.GlanceModifier
import androidx.glance.Image
import androidx.glance.ImageProvider
import androidx.glance.layout.Row
import androidx.glance.layout.fillMaxWidth
import androidx.glance.layout.padding
import androidx.glance.layout.size
import androidx.glance.text.Text
import androidx.glance.text.TextStyle
import androidx.glance.unit.ColorProvider
import java.util.Locale
import com.dorrino.b2b.R

@Composable
fun StreakRow(
    scale: Float,
    moodWhiteColors2: ColorProvider,
    state: StreakState.TrackerCompleted,
    textSize: TextUnit
) {
    Row(
        modifier = GlanceModifier.fillMaxWidth()
    ) {
        // The icon is 16 × scale dp with 2 × scale dp of padding, leaving 12 × scale dp for the
        // drawable, which is tinted to match the text.
        Image(
            provider = ImageProvider(R.drawable.streak),
            contentDescription = "Streak",
            modifier = GlanceModifier.size(16.dp * scale).padding(2.dp * scale),
            colorFilter = ColorFilter.tint(moodWhiteColors2)
        )

        val streakCount = state.streakCount

        // %02d pads to at least two digits (7 → "07", 123 → "123"), and Locale.ENGLISH keeps
        // Western digits whatever the device locale.
        Text(
            text = "Current Streak: " + String.format(Locale.ENGLISH, "%02d", streakCount),
            style = TextStyle(
                color = moodWhiteColors2,
                fontSize = textSize
            ),
        )
    }
}
