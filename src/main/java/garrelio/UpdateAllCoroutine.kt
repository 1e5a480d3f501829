/*
 * Redraws every placed MoodGlanceWidget instance, one after another, on a coroutine in the given
 * scope.
 */
package garrelio

import android.content.Context
import androidx.glance.appwidget.GlanceAppWidgetManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.garrelio.MoodGlanceWidget

fun Context.updateAll(scope: CoroutineScope) {
    scope.launch {
        try {
            val glanceIds = GlanceAppWidgetManager(this@updateAll).getGlanceIds(MoodGlanceWidget::class.java)
            glanceIds.forEach { glanceId ->
                MoodGlanceWidget().update(this@updateAll, glanceId)
            }
        } catch (e: Exception) {
            // A failure on any widget ends the loop, so later widgets are not updated in this
            // call.
            e.printStackTrace()
        }
    }
}
