package app.garrelio

import android.content.Context
import androidx.glance.appwidget.updateAll

/** Redraws every placed mood widget from its stored state. */
internal suspend fun updateWidgets(context: Context) {
    MoodGlanceWidget().updateAll(context)
}
