/*
 * Shows a fixed bold, centered message saying the mood tracker can't be reached, at 12 × scale sp
 * in the caller's color.
 */
package app.moodtracker.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp
import androidx.glance.text.FontWeight
import androidx.glance.text.Text
import androidx.glance.text.TextAlign
import androidx.glance.text.TextStyle
import androidx.glance.unit.ColorProvider

@Composable
fun MoodErrorContent(scale: Float, textColor: ColorProvider) {
    // The callers clamp scale to 0.85–1.4, so the text runs from 10.2 to 16.8 sp.
    Text(
        text = "Unable to access Mood Tracker right now.",
        style = TextStyle(
            color = textColor,
            fontSize = (12 * scale).sp,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center
        )
    )
}
