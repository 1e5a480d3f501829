/*
 * Maps each StreakState case to the composable that draws that screen in the widget.
 */
package app.garrelio

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import app.streak.state.StreakState
import app.garrelio.screens.DefaultStreakScreen
import app.moodtracker.ui.MoodDetailsScreen
import app.moodtracker.ui.showLoading
import app.moodtracker.ui.showLoginPrompt
import app.moodtracker.ui.showMoodTracker

object GarreLioStateRenderer {
    @Composable
    fun renderState(state: StreakState, context: Context) {
        // showLoading and showLoginPrompt receive the current composer and 0 explicitly, while the
        // other three screens are called as ordinary composables.
        when (state) {
            is StreakState.StreakNone -> showLoading(context, currentComposer, 0)
            is StreakState.StreakBroken -> showLoginPrompt(context, currentComposer, 0)
            is StreakState.StreakPending -> showMoodTracker(context)
            is StreakState.TrackerCompleted -> MoodDetailsScreen(state, context)
            is StreakState.DefaultStreak -> DefaultStreakScreen.show(state, context)
        }
    }
}
