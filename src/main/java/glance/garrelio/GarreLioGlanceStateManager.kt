/*
 * Reads and writes the mood widget's Glance preferences state as a GarreLioPreferencesModel.
 * getCurrentState reads one placed widget instance, and any missing key falls back to the same
 * default the model declares. updateState runs a caller's transform over each instance's stored
 * state, writes every field back, then redraws that instance. The key-to-model mapping is written
 * out in both methods and again in the write-back block, so a new field must be added in all three
 * places.
 */
package glance.garrelio

import android.content.Context
import androidx.glance.appwidget.GlanceAppWidgetManager
import androidx.glance.appwidget.state.getAppWidgetState
import androidx.glance.appwidget.state.updateAppWidgetState
import androidx.glance.state.PreferencesGlanceStateDefinition
import app.garrelio.MoodGlanceWidget

class GarreLioGlanceStateManager(private val context: Context) {
    suspend fun getCurrentState(): GarreLioPreferencesModel {
        val manager = GlanceAppWidgetManager(context)
        val glanceIds = manager.getGlanceIds(MoodGlanceWidget::class.java)
        // With no widget placed there is no state to read, so the all-default model is returned.
        if (glanceIds.isEmpty()) {
            return GarreLioPreferencesModel()
        }
        // When several instances exist, only the first one's state is returned, even if the others
        // hold different values.
        val glanceId = glanceIds.first()
        
        val prefs = getAppWidgetState(context, PreferencesGlanceStateDefinition, glanceId)
        return GarreLioPreferencesModel(
            isLoading = prefs[GarreLioPreferenceKeys.isLoadingKey] ?: false,
            isLoggedIn = prefs[GarreLioPreferenceKeys.isLoggedInKey] ?: false,
            isSupported = prefs[GarreLioPreferenceKeys.isSupportedKey] ?: true,
            lastMoodValue = prefs[GarreLioPreferenceKeys.lastMoodValueKey] ?: -1,
            lastMoodTimestamp = prefs[GarreLioPreferenceKeys.lastMoodTimestampKey] ?: 0L,
            streakCount = prefs[GarreLioPreferenceKeys.streakCountKey] ?: 0,
            longestStreak = prefs[GarreLioPreferenceKeys.longestStreakKey] ?: 0,
            userId = prefs[GarreLioPreferenceKeys.userIdKey]
        )
    }

    suspend fun updateState(transform: (GarreLioPreferencesModel) -> GarreLioPreferencesModel) {
        val manager = GlanceAppWidgetManager(context)
        val glanceIds = manager.getGlanceIds(MoodGlanceWidget::class.java)
        // With no widget placed nothing is stored and transform is never called.
        if (glanceIds.isEmpty()) return
        
        val widget = MoodGlanceWidget()
        // Each instance gets its own transform call against its own stored state, so instances
        // that differ before the call can still differ after it.
        for (glanceId in glanceIds) {
            updateAppWidgetState(context, PreferencesGlanceStateDefinition, glanceId) { prefs ->
                val currentModel = GarreLioPreferencesModel(
                    isLoading = prefs[GarreLioPreferenceKeys.isLoadingKey] ?: false,
                    isLoggedIn = prefs[GarreLioPreferenceKeys.isLoggedInKey] ?: false,
                    isSupported = prefs[GarreLioPreferenceKeys.isSupportedKey] ?: true,
                    lastMoodValue = prefs[GarreLioPreferenceKeys.lastMoodValueKey] ?: -1,
                    lastMoodTimestamp = prefs[GarreLioPreferenceKeys.lastMoodTimestampKey] ?: 0L,
                    streakCount = prefs[GarreLioPreferenceKeys.streakCountKey] ?: 0,
                    longestStreak = prefs[GarreLioPreferenceKeys.longestStreakKey] ?: 0,
                    userId = prefs[GarreLioPreferenceKeys.userIdKey]
                )
                
                val newModel = transform(currentModel)
                
                // The preferences passed in are read-only, so a mutable copy is edited and
                // returned as the new stored state.
                val mutable = prefs.toMutablePreferences()
                mutable[GarreLioPreferenceKeys.isLoadingKey] = newModel.isLoading
                mutable[GarreLioPreferenceKeys.isLoggedInKey] = newModel.isLoggedIn
                mutable[GarreLioPreferenceKeys.isSupportedKey] = newModel.isSupported
                mutable[GarreLioPreferenceKeys.lastMoodValueKey] = newModel.lastMoodValue
                mutable[GarreLioPreferenceKeys.lastMoodTimestampKey] = newModel.lastMoodTimestamp
                mutable[GarreLioPreferenceKeys.streakCountKey] = newModel.streakCount
                mutable[GarreLioPreferenceKeys.longestStreakKey] = newModel.longestStreak
                // Removing the key on null means a later read yields null again instead of a stale
                // id.
                if (newModel.userId != null) {
                    mutable[GarreLioPreferenceKeys.userIdKey] = newModel.userId!!
                } else {
                    mutable.remove(GarreLioPreferenceKeys.userIdKey)
                }
                
                mutable
            }
            // Runs only after the new state is stored, so the redraw sees the updated values.
            widget.update(context, glanceId)
        }
    }
}
