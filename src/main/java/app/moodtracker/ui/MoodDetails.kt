/*
 * Builds the widget body shown once the mood tracker is completed. It tints the card by the last
 * mood rating and derives one scale factor from the widget width and the display density. It then
 * passes that scale, with sizes and colors computed from it, to either a compact card (icon above
 * text) or a wider card (header row plus streak row). Tapping the card calls openMoodTracker.
 */
package app.moodtracker.ui

import app.garrelio.MoodGlanceWidget
import app.activities.ActivityCatalog
import app.streak.state.StreakState
import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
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
import androidx.glance.layout.Column
import androidx.glance.layout.fillMaxSize
import androidx.glance.layout.fillMaxWidth
import androidx.glance.layout.padding
import androidx.glance.unit.ColorProvider

@Composable
fun MoodDetailsScreen(
    state: StreakState.TrackerCompleted,
    context: Context
) {

    val size = LocalSize.current
    val catalog = ActivityCatalog()

    // Ratings 1 to 4 each get their own day color, and any other value falls to the else branch;
    // the night color is the same in every case.
    val moodOrangeColors = when (state.lastMoodValue) {
        1 -> ColorProvider(
            day = Color(0xFFECE5F9),
            night = Color(0xFF333333),
        )

        2 -> ColorProvider(
            day = Color(0xFFE2EEFA),
            night = Color(0xFF333333),
        )

        3 -> ColorProvider(
            day = Color(0xFFFFF0E5),
            night = Color(0xFF333333),
        )

        4 -> ColorProvider(
            day = Color(0xFFFFF5E5),
            night = Color(0xFF333333),
        )

        else -> ColorProvider(
            day = Color(0xFFDEF2EB),
            night = Color(0xFF333333),
        )
    }

    val moodWhiteColors = ColorProvider(
        day = Color(0xFF212121),
        night = Color(0xFFFFFFFF),
    )

    val moodWhiteColors2 = ColorProvider(
        day = Color(0xFF4C4C4C),
        night = Color(0xFFE0E0E0),
    )

    val widthDp = size.width
    val density = context.resources.displayMetrics.density
    // widthPx is in physical pixels while baseWidth is a dp-sized reference, so the ratio grows
    // with density: 150 dp at density 2 gives 300 px, and 300 / 130 ≈ 2.31 is clamped to 1.4.
    val widthPx = widthDp.value * density
    val thresholdDp = MoodGlanceWidget.mediumSize.width
    // The same threshold picks both the reference width here and the layout below, so compact
    // widgets scale against 130 and wider ones against 203.
    val baseWidth = if (widthDp < thresholdDp) 130f else 203f
    val scale = ((widthPx / baseWidth).coerceIn(0.85f, 1.4f))

    val title = ActivityCatalog.getRatingLabel(state.lastMoodValue)

    val imageSize = 38.dp * scale
    val containerHeight = 40.dp * scale
    val containerPadding = 12.dp * scale
    // The title size follows the padding value, so it is 12 × scale sp (12 sp at scale 1, 16.8 sp
    // at the cap); the secondary text is 10 × scale sp.
    val textSize = containerPadding.value.sp
    val textSize2 = (10f * scale).sp

    // The click handler sits on the outermost container, so a tap anywhere on the card calls
    // openMoodTracker.
    Box(
        modifier = GlanceModifier.fillMaxSize()
            .background(moodOrangeColors)
            .cornerRadius(16.dp * scale)
            .clickable { openMoodTracker(context) }
            .padding(horizontal = 16.dp * scale, vertical = containerPadding),
        contentAlignment = Alignment.Center
    ) {
        if (widthDp < thresholdDp) {
            MoodCompactCard(
                scale,
                title,
                state,
                moodWhiteColors,
                moodWhiteColors2,
                imageSize,
                textSize,
                textSize2
            )
        } else {
            // The wide card gets containerHeight (40 × scale dp) in the slot MoodCard names
            // imageSize, so its icon is larger than the compact card's 38 × scale dp.
            MoodCard(
                scale,
                title,
                state,
                moodWhiteColors,
                moodWhiteColors2,
                containerHeight,
                textSize,
                textSize2
            )
        }
    }
}

/**
 * Centers MoodStreakColumn in a full-width column; the Dp it receives becomes the icon size of the
 * header row.
 */
@Composable
fun MoodCard(
    scale: Float,
    title: String,
    state: StreakState.TrackerCompleted,
    moodWhiteColors: ColorProvider,
    moodWhiteColors2: ColorProvider,
    imageSize: Dp,
    textSize: TextUnit,
    textSize2: TextUnit
) {
    Column(
        modifier = GlanceModifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        MoodStreakColumn(
            scale,
            state,
            imageSize,
            title,
            moodWhiteColors,
            moodWhiteColors2,
            textSize,
            textSize2
        )
    }
}

/**
 * Stacks the mood icon above the title and time with no streak line; the column fills the box and
 * centers its children vertically.
 */
@Composable
fun MoodCompactCard(
    scale: Float,
    title: String,
    state: StreakState.TrackerCompleted,
    moodWhiteColors: ColorProvider,
    moodWhiteColors2: ColorProvider,
    imageSize: Dp,
    textSize: TextUnit,
    textSize2: TextUnit
){
    Column(
        modifier = GlanceModifier.fillMaxSize(),
        verticalAlignment = Alignment.CenterVertically
    ) {

        MoodImageRow(imageSize, state)

        MoodTimeDetailsContent(
            title,
            moodWhiteColors,
            textSize,
            scale,
            state,
            moodWhiteColors2,
            textSize2
        )

    }
}
