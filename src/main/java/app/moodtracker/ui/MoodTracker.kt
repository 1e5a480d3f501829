/*
 * Draws the fallback card shown when the mood tracker can't be reached: a rounded, full-size
 * surface with the error message centered in it. It derives scale exactly as MoodDetailsScreen
 * does, so the message grows and shrinks with the widget width.
 */
package app.moodtracker.ui

import app.garrelio.MoodGlanceWidget
import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.glance.GlanceModifier
import androidx.glance.LocalSize
import androidx.glance.appwidget.cornerRadius
import androidx.glance.background
import androidx.glance.color.ColorProvider
import androidx.glance.layout.Alignment
import androidx.glance.layout.Box
import androidx.glance.layout.fillMaxSize
import androidx.glance.layout.padding

@Composable
fun showMoodTracker(context: Context) {

    // Here, despite the shared names, moodWhiteColors fills the background and moodWhiteColors2
    // colors the text.
    val moodWhiteColors = ColorProvider(
        day = Color(0xFFFFFFFF),
        night = Color(0xFF212121),
    )

    val moodWhiteColors2 = ColorProvider(
        day = Color(0xFF212121),
        night = Color(0xFFFFFFFF),
    )

    val size = LocalSize.current

    val widthDp = size.width
    val density = context.resources.displayMetrics.density
    val widthPx = widthDp.value * density
    val thresholdDp = MoodGlanceWidget.mediumSize.width

    val baseWidth = if (widthDp < thresholdDp) 130f else 203f
    val scale = ((widthPx / baseWidth).coerceIn(0.85f, 1.4f))

    // One value sets both the corner radius and the inner padding: 16 dp at scale 1 and 22.4 dp at
    // the 1.4 cap.
    val containerPadding = 16.dp * scale
    Box(
        modifier = GlanceModifier.fillMaxSize()
            .background(moodWhiteColors)
            .cornerRadius(containerPadding)
            .padding(containerPadding),
        contentAlignment = Alignment.Center
    ) {
        Box(
            modifier = GlanceModifier.fillMaxSize(),
            contentAlignment = Alignment.Center
        ) {

            MoodErrorContent(scale, moodWhiteColors2)
        }
    }
}
