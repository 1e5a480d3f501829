/*
 * Suspend block that a LaunchedEffect runs. When the observed save status is SUCCESS, it pops back
 * to the journal listing, keeping the listing, and resets the status to null. Any other status
 * does nothing.
 */
package app.dispatch3

import androidx.compose.runtime.State
import androidx.navigation.NavHostController
import app.journal.routes.JournalListingRoute
import app.journal.viewmodel2.JournalViewModel
import app.library.OperationResult
import kotlinx.coroutines.CoroutineScope

/** Returns to the journal listing once saving has succeeded, then clears the save status. */
class JournalNavGraphSuspend(
    val state: State<OperationResult?>,
    val navController: NavHostController,
    val viewModel: JournalViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        if (state.value == OperationResult.SUCCESS) {
            navController.popBackStack(JournalListingRoute, false)
            // Resetting the status to null keeps a later run of the effect from navigating again
            // on the same success. postValue applies the change asynchronously on the main thread.
            viewModel.saveStatus.postValue(null)
        }
    }
}
