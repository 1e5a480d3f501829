/*
 * Reads the widget's Preferences state and reduces it to one StreakState for GarreLioStateRenderer
 * to draw. Each missing flag falls back to a default before the checks run.
 */
package app.garrelio

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.datastore.preferences.core.Preferences
import androidx.glance.currentState
import glance.garrelio.GarreLioPreferenceKeys
import app.streak.state.StreakState

@Composable
fun GarreLioStateLoader(context: Context) {
    val prefs = currentState<Preferences>()
    val isLoading = prefs[GarreLioPreferenceKeys.isLoadingKey] ?: false
    val isLoggedIn = prefs[GarreLioPreferenceKeys.isLoggedInKey] ?: false
    val isSupported = prefs[GarreLioPreferenceKeys.isSupportedKey] ?: true

    // The checks run in priority order: loading, then unsupported, then logged out. For example,
    // isLoading false, isSupported false and isLoggedIn false gives StreakPending, not
    // StreakBroken.
    val state = when {
        isLoading -> StreakState.StreakNone
        !isSupported -> StreakState.StreakPending
        !isLoggedIn -> StreakState.StreakBroken
        else -> {
            val lastMoodValue = prefs[GarreLioPreferenceKeys.lastMoodValueKey] ?: -1
            // A stored mood must be positive to count, so both the default -1 and a stored 0 lead
            // to DefaultStreak.
            if (lastMoodValue > 0) {
                StreakState.TrackerCompleted(
                    lastMoodValue = lastMoodValue,
                    lastMoodTimestamp = prefs[GarreLioPreferenceKeys.lastMoodTimestampKey] ?: 0L,
                    streakCount = prefs[GarreLioPreferenceKeys.streakCountKey] ?: 0,
                    longestStreak = prefs[GarreLioPreferenceKeys.longestStreakKey] ?: 0
                )
            } else {
                StreakState.DefaultStreak(
                    streakCount = prefs[GarreLioPreferenceKeys.streakCountKey] ?: 0
                )
            }
        }
    }

    GarreLioStateRenderer.renderState(state, context)
}
