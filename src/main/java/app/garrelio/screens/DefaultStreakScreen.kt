/*
 * Renders the Glance mood widget's streak-only view: a full-size rounded box that follows the
 * light or dark theme, with the streak count centred in it and a click that opens the mood
 * tracker. Padding, corner radius and font size all grow with one scale factor taken from the
 * widget's current size.
 */
package app.garrelio.screens

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.glance.GlanceModifier
import androidx.glance.LocalSize
import androidx.glance.action.clickable
import androidx.glance.appwidget.cornerRadius
import androidx.glance.background
import androidx.glance.color.ColorProvider
import androidx.glance.layout.Alignment
import androidx.glance.layout.Box
import androidx.glance.layout.padding
import androidx.glance.layout.fillMaxSize
import androidx.glance.text.FontWeight
import androidx.glance.text.Text
import androidx.glance.text.TextAlign
import androidx.glance.text.TextStyle
import app.garrelio.MoodGlanceWidget
import app.moodtracker.ui.openMoodTracker
import app.streak.state.StreakState
import java.util.Locale

/**
 * The mood widget when no mood is stored yet: the current streak; a tap opens the mood tracker.
 */
object DefaultStreakScreen {

    @Composable
    fun show(state: StreakState.DefaultStreak, context: Context) {
        // The box and text colours are swapped pairs, so the text stays dark on white by day and
        // white on dark grey at night.
        val moodWhiteColors = ColorProvider(
            day = Color(0xFFFFFFFF),
            night = Color(0xFF212121),
        )
        val moodWhiteColors2 = ColorProvider(
            day = Color(0xFF212121),
            night = Color(0xFFFFFFFF),
        )

        // Scaled like the other widget screens: narrower than the medium size against 130 dp,
        // wider against 203 dp, clamped to 0.85..1.4.
        val widthDp = LocalSize.current.width
        val density = context.resources.displayMetrics.density
        val baseWidth = if (widthDp < MoodGlanceWidget.mediumSize.width) 130f else 203f
        // Width in dp times density gives pixels, which are compared with the base. For example, a
        // 110 dp widget that is not below the medium width, on a density-2 screen, gives 220 / 203
        // ≈ 1.08, so the padding is about 17.3 dp and the text about 13 sp.
        val scale = (widthDp.value * density / baseWidth).coerceIn(0.85f, 1.4f)
        // This one value serves as both the corner radius and the inner padding.
        val containerPadding = 16.dp * scale

        Box(
            modifier = GlanceModifier.fillMaxSize()
                .background(moodWhiteColors)
                .cornerRadius(containerPadding)
                .clickable { openMoodTracker(context) }
                .padding(containerPadding),
            contentAlignment = Alignment.Center
        ) {
            // %02d pads to two places, e.g. 7 becomes "07".
            Text(
                text = "Current Streak: " + String.format(Locale.ENGLISH, "%02d", state.streakCount),
                style = TextStyle(
                    color = moodWhiteColors2,
                    fontSize = (12 * scale).sp,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center,
                ),
            )
        }
    }
}
