/*
 * Effect body that navigates to the view model's current screen unless the current back-stack
 * route already names it.
 */
package app.journal.ui

import androidx.compose.runtime.State
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.journal.viewmodel.JournalEntryViewModel
import kotlinx.coroutines.CoroutineScope

class NavigateToLearnMoreEffect(
    private val viewModel: JournalEntryViewModel,
    private val navState: State<NavBackStackEntry?>,
    private val navigator: NavHostController,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // navigate only when the current destination is not already the view model's screen
        val screen = this.viewModel.currentScreen.value
        val value = this.navState.value
        val destination = value?.destination
        val route = destination?.route
        // The check is case-sensitive containment, so screen "Entry" also matches route
        // "EntryDetail"; a null entry, destination or route always navigates.
        if (value == null || destination == null || route == null || !route.contains(screen.toString(), false)) {
            this.navigator.navigate(screen)
        }
    }
}
