/*
 * Defines the mood home-screen widget. Glance keeps its state in Preferences and composes it
 * responsively at three sizes, and provideGlance feeds that state into GarreLioStateLoader under
 * GlanceTheme.
 */
package app.garrelio

import android.content.Context
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import androidx.glance.GlanceId
import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.SizeMode
import androidx.glance.appwidget.provideContent
import androidx.glance.state.PreferencesGlanceStateDefinition
import androidx.glance.GlanceTheme

class MoodGlanceWidget : GlanceAppWidget(0) {
    override val stateDefinition = PreferencesGlanceStateDefinition
    /**
     * Responsive mode composes the content for each listed size: widths of 109, 245 and 349 dp,
     * all at a 115 dp height.
     */
    override val sizeMode = SizeMode.Responsive(setOf(smallSize, mediumSize, largeSize))

    companion object {
        private val smallSize = DpSize(109.dp, 115.dp)
        internal val mediumSize = DpSize(245.dp, 115.dp)
        private val largeSize = DpSize(349.dp, 115.dp)
    }

    override suspend fun provideGlance(context: Context, id: GlanceId) {
        // Content is recomposed from the current preferences state through GarreLioStateLoader.
        provideContent {
            GlanceTheme {
                GarreLioStateLoader(context)
            }
        }
    }
}
