package app.garrelio

import android.content.Context
import androidx.compose.runtime.Composable
import app.streak.state.StreakState
import app.garrelio.screens.DefaultStreakScreen
import app.moodtracker.ui.LoadingScreen
import app.moodtracker.ui.LoginPromptScreen
import app.garrelio.screens.MoodDetailsScreen
import app.garrelio.screens.showMoodTracker

/**
 * Maps each StreakState to its screen.
 */
object GarreLioStateRenderer {
    @Composable
    fun renderState(state: StreakState, context: Context) {
        // The branches follow the loader's mapping: None means loading, Broken means logged out,
        // and Pending means unsupported and shows the tracker.
        when (state) {
            is StreakState.StreakNone -> LoadingScreen.showLoading(context)
            is StreakState.StreakBroken -> LoginPromptScreen.showLoginPrompt(context)
            is StreakState.StreakPending -> showMoodTracker(context)
            is StreakState.TrackerCompleted -> MoodDetailsScreen(state, context)
            is StreakState.DefaultStreak -> DefaultStreakScreen.show(state, context)
        }
    }
}
