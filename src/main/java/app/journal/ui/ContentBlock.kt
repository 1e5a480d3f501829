/*
 * Composable content chosen by kind. Kind 0 shows the journal save dialogs for a
 * JournalEntryViewModel, and any other kind draws the insights screen from a TrackerFragment's
 * tracker view model. The target must match the kind, or its cast throws ClassCastException.
 */
package app.journal.ui

import androidx.compose.runtime.Composer
import app.insights.insightsScreen
import app.journal.UploadStatus
import app.ui.actions.AuthActionRunner
import app.journal.dialogs.InfoDialog
import app.journal.dialogs.StatusDialog
import app.journal.viewmodel.JournalEntryViewModel
import app.loginflow.TrackerFragment

class ContentBlock(
    val target: Any,
    val kind: Int,
) : Function2<Composer?, Int, Unit> {
    override fun invoke(
        composer: Composer?,
        changed: Int,
    ) {
        when (kind) {
            0 -> {
                val journalVM = target as JournalEntryViewModel
                val exitPopupState = journalVM.exitPopupState.value
                // This is true only while the save status is IN_PROGRESS. It drives the exit
                // dialog's progress indicator, and it also decides whether the info dialog is
                // shown.
                val saveLoading = journalVM.saveStatusState.value == UploadStatus.IN_PROGRESS
                // A requested exit popup takes priority. Otherwise the info dialog is composed,
                // and it is visible only while saving.
                if (exitPopupState.show) {
                    StatusDialog(
                        showProgress = saveLoading,
                        onYesFunction = AlertConfirmAction(journalVM, 1),
                        onNoFunction = JournalViewModelAction(journalVM, 2),
                        composer = composer, changed = 0,
                    )
                } else {
                    InfoDialog(
                        showDialog = saveLoading,
                        onDoneClick = InfoDialogDoneAction(journalVM, 1),
                        resetTheState = AuthActionRunner(journalVM, 2),
                        composer = composer, changed = 0,
                    )
                }
            }
            else -> {
                val viewModel = (target as TrackerFragment).trackerViewModel
                // The composer is asserted non-null here, so a null composer throws
                // NullPointerException.
                insightsScreen(viewModel, composer!!, 8)
            }
        }
    }
}
