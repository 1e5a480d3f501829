/*
 * Maps the current navigation route to a journal progress fraction and stores it in the view
 * model's scrollProgress.
 */
package app.journal.ui

import app.journal.viewmodel.JournalEntryViewModel
import androidx.compose.runtime.State
import androidx.navigation.NavBackStackEntry
import kotlinx.coroutines.CoroutineScope

/**
 * Utility class to update the progress.
 */
class JournalProgressUpdater(
    val journalViewModel: JournalEntryViewModel,
    val backStackEntryState: State<NavBackStackEntry?>,
) {
    fun update(scope: CoroutineScope) {
        // Progress stays unchanged when there is no back stack entry or no route.
        val state = backStackEntryState.value ?: return
        val screenName = state.destination?.route ?: return
        // Matches by prefix, so JournalThoughtEntryScreen3/{id} gives 0.6, and any other route
        // gives 1f.
        val progress = when {
            screenName.startsWith("JournalThoughtEntryScreen1") -> 0.2f
            screenName.startsWith("JournalThoughtEntryScreen2") -> 0.4f
            screenName.startsWith("JournalThoughtEntryScreen3") -> 0.6f
            screenName.startsWith("JournalThoughtEntryScreen4") -> 0.8f
            else -> 1f
        }
        journalViewModel.scrollProgress.floatValue = progress
    }
}
