/*
 * Deletes one mood entry from Firestore, under the signed-in user's tracked data, and reports the
 * result to the view model. deleteMoodLog launches the suspend job in the view model's scope. The
 * job waits for the Firestore delete through a cancellable continuation, which
 * TaskCompletionResumer resumes. It then posts a SingleUseEvent pairing success with the list
 * position to trackerSettings. Only on success does it also call GarreLioDeleteManager.deleteMood.
 */
package tracker.insights

import android.app.Application
import app.mood2.TrackerRevampModel
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.utils.SingleUseEvent
import kotlinx.coroutines.suspendCancellableCoroutine
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import garrelio.presentation.manager.GarreLioDeleteManager
import tracker.repository.TaskCompletionResumer

private suspend fun deleteMoodDataJob(
        state: TrackerRevampModel,
        viewModel: TrackerRevampInsightsViewModel,
        position: Int
    ) {
        // A missing user or uid returns silently and posts no event, unlike the
        // missing-document-id case below.
        val user = FirebaseAuth.getInstance().currentUser
            ?: return
        val userId = user.uid ?: return

        // Without a document id there is nothing to delete; report the failure
        val documentId = state.firestoreDocumentId ?: run {
            viewModel.trackerSettings.value = SingleUseEvent(Pair(false, position))
            return
        }

        val repo = viewModel.repository

        // Suspends until the delete task completes; TaskCompletionResumer gets the repository and
        // the continuation and resumes it with the Boolean outcome.
        val success = suspendCancellableCoroutine<Boolean> { cont ->
            FirebaseFirestore.getInstance()
                .collection("user_tracked_data")
                .document(userId)
                .collection("user_multitracker_tracked_data")
                .document(documentId)
                .delete()
                .addOnCompleteListener(TaskCompletionResumer(repo, cont))
        }

        // The result is posted before the widget step, so the UI gets it even if that step throws.
        viewModel.trackerSettings.value = SingleUseEvent(Pair(success, position))
        if (success) {
            // Any exception from the widget delete manager is logged and swallowed; it does not
            // change the result already posted.
            try {
                val widgetDeleteManager = GarreLioDeleteManager(viewModel.getApplication<Application>().applicationContext)
                widgetDeleteManager.deleteMood()
            } catch (e: Exception) {
                LogHelper.e(viewModel.logTag, e)
            }
        }
    }

/** Deletes one mood log of the user (the logs screen's delete confirmation), in the view model's scope. */
internal fun deleteMoodLog(viewModel: TrackerRevampInsightsViewModel, state: TrackerRevampModel, position: Int) {
    viewModel.viewModelScope.launch { deleteMoodDataJob(state, viewModel, position) }
}
