/*
 * Cancels any running identity upload and sets uploadTask to null, so later null checks find no
 * task.
 */
package app.profile.viewmodel

class CancelIdentityUploadCoroutine(
    private val viewModel: ProfileRevampParentViewModel
) {
    suspend fun run() {
        viewModel.uploadTask?.cancel()
        viewModel.uploadTask = null
    }
}
