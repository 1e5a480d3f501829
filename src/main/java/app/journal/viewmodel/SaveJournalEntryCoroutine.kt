/*
 * Assembles a JournalModel from the given entry data and from view-model state, saves it through
 * sessionOwner, and then updates the view model's save status, exit popup, draft flag and
 * navigation from the boolean result. A resumed entry keeps its id, stored timestamp and favourite
 * flag. Otherwise the id and timestamp come from the current clock reading and the favourite flag
 * is false.
 */
package app.journal.viewmodel

import app.library.TemplateTypes
import app.journal.UploadStatus
import app.journal.ExitPopupState
import app.journal.JournalEntryExitModel
import com.google.firebase.auth.FirebaseAuth
import com.dorrino.b2b.components.journal.model.JournalModel

class SaveJournalEntryCoroutine(
    private val viewModel: JournalEntryViewModel,
    private val entryFlow: TemplateTypes,
    private val entryData: HashMap<String, Any>,
    private val isQuilt: Boolean,
    private val exitFlow: TemplateTypes?
) {
    suspend fun run() {
        // A single clock reading feeds every time field, so a fresh entry's id string matches its
        // timestamps; for example, a reading of 42 gives the id "42".
        val now = System.currentTimeMillis()

        val model = JournalModel(
            viewModel.resumeEntryId ?: now.toString(),
            now,
            viewModel.titleLabel.value.timeInMillis,
            viewModel.resumeEntryTimestamp ?: now,
            true,
            entryFlow.value,
            viewModel.resumeEntryFav ?: false,
            entryData,
            isQuilt
        )

        // uid is null when no Firebase user is signed in.
        model.uid = FirebaseAuth.getInstance().currentUser?.uid

        viewModel.journalEntry.also {
            // The document id is copied only when the loaded entry has one; otherwise the model
            // keeps its own value.
            if (it?.entryFirestoreDocumentId != null)
                model.firestoreDocumentId = it.entryFirestoreDocumentId
        }

        val isSuccess = viewModel.sessionOwner.saveEntry(model)

        if (isSuccess) {
            viewModel.pendingImageHandled = true
            viewModel.saveStatusState.value = UploadStatus.SUCCESSFUL
            // On success the exit popup is closed only if it is showing and a true draft flag is
            // cleared. Then either the requested exit flow is signalled or navigation is
            // triggered.
            if (viewModel.exitPopupState.value.show) viewModel.exitPopupState.value =
                ExitPopupState(false, null, false, "")
            if (viewModel.draftSavedState.value == true) viewModel.draftSavedState.value = false
            if (exitFlow != null) {
                viewModel.dismissExitPopup.value = exitFlow
            } else {
                viewModel.navigationState.value = JournalEntryExitModel(true, true)
            }
        } else {
            viewModel.saveStatusState.value = UploadStatus.FAILURE
        }
    }
}
