/*
 * Cleans up the identity file in a fixed order. It waits for the delete call to return its Task,
 * but not for that Task to finish. It then starts the upload cancellation without waiting for it,
 * and finally clears the identity fields and sets progress to zero.
 */
package app.profile.viewmodel

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Deletes the staged identity file from Firebase Storage, cancels any in-flight upload
 * and resets the identity screen state.
 */
class CleanupIdentityFileCoroutine(
    private val scope: CoroutineScope,
    private val viewModel: ProfileRevampParentViewModel
) {
    suspend fun run() {
        // Deletion is skipped when newIdFileUrl is null.
        viewModel.updateIdentityState.value.newIdFileUrl?.let { newIdFileUrl ->
            scope.async { DeleteIdentityFileCoroutine(newIdFileUrl).run() }.await()
        }
        if (viewModel.uploadTask != null)
            // The cancellation is launched on IO in viewModelScope and not joined, so the state
            // reset below can run before the cancel does.
            viewModel.viewModelScope.launch(Dispatchers.IO) { CancelIdentityUploadCoroutine(viewModel).run() }
        viewModel.updateIdentityState.update { state ->
            state.copy(
                newIdFileType = null,
                newIdFileUrl = "",
                isUploadInProgress = false,
                uploadProgress = 0
            )
        }
    }
}
