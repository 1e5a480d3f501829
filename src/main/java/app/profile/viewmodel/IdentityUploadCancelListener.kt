/*
 * Once the identity upload task is cancelled, sets the identity state's upload flag to false and
 * its progress to zero, and clears the view model's stored task.
 */
package app.profile.viewmodel

import com.google.android.gms.tasks.OnCanceledListener
import kotlinx.coroutines.flow.update

class IdentityUploadCancelListener(val viewModel: ProfileRevampParentViewModel) : OnCanceledListener {
    override fun onCanceled() {
        viewModel.updateIdentityState.update {
            it.copy(isUploadInProgress = false, uploadProgress = 0)
        }
        viewModel.uploadTask = null
    }
}
