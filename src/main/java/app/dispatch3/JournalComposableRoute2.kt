/*
 * Draws the journal entry edit destination from a shared JournalViewModel while watching its save
 * status. A LaunchedEffect keyed on the current status runs JournalNavGraphSuspend, which returns
 * to the listing on success. The edit content gets its callbacks as action objects built with
 * selector 0.
 */
package app.dispatch3

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.livedata.observeAsState
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.journal.ui.EventEditContent
import app.journal.viewmodel2.JournalViewModel
import app.library.OperationResult

/**
 * Journal composable destination: returns to the listing after a successful
 * save and shows the entry edit content with its callbacks.
 */
class JournalComposableRoute2(
    val viewModel: JournalViewModel,
    val modifier: PaddingValues,
    val navController: NavHostController
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        // Observing the LiveData recomposes this screen whenever the save status changes, and that
        // also relaunches the effect below with the new key.
        val state = viewModel.saveStatus.observeAsState()

        // Navigate back on successful save.
        LaunchedEffect(state.value, JournalNavGraphSuspend(state, navController, viewModel))

        val entry = viewModel.entryState.value
        // While the view model has no entry, nothing is drawn, but the save-status effect above
        // still runs.
        if (entry != null) {
            // Only LOADING counts as saving; null, SUCCESS or any other status leaves the content
            // editable.
            val isSaving = state.value == OperationResult.LOADING
            EventEditContent(
                modifier,
                entry,
                viewModel.disposables,
                isSaving,
                JournalEditActions(0, navController, viewModel),
                { JournalDeleteFilterActions(viewModel, 0).invoke() },
                { JournalFilterActions(viewModel, 0).invoke() },
                JournalApplyFilterActions(viewModel, 0),
                { CampaignsLambda(viewModel, 0).invoke() },
                FamilyNavActions(navController, 0)
            )
        }
    }
}
