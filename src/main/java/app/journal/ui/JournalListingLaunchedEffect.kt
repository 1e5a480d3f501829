/*
 * Runs as a suspend effect for the journal listing screen. It first handles a pending change by
 * opening the entry route with today's question template, then reloads entries when the screen is
 * visible.
 */
package app.journal.ui

import androidx.compose.runtime.State
import androidx.navigation.NavController
import app.journal.routes.JournalEntryRoute
import app.journal.viewmodel2.JournalViewModel
import app.library.JournalTemplates
import kotlinx.coroutines.CoroutineScope

/**
 * Launched effect handler for the journal listing screen lifecycle.
 */
class JournalListingLaunchedEffect(
    val journalViewModel: JournalViewModel,
    val navController: NavController,
    val visibleState: State<Boolean>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (journalViewModel.hasPendingChange) {
            // The flag is cleared before navigating, so a later run of this effect does not
            // navigate again.
            journalViewModel.hasPendingChange = false
            journalViewModel.selectTemplate(JournalTemplates.TODAYS_QUESTION)
            navController.navigate(JournalEntryRoute)
        }
        if (visibleState.value) {
            journalViewModel.reloadEntries()
            // refreshPending is reset only after reloadEntries has returned.
            journalViewModel.listingState.refreshPending.value = false
        }
    }
}
