/*
 * Handles a failed Play services task for one of two view models, chosen by kind. Kind 0 resets
 * the profile identity upload state and shows a generic error toast. Any other kind logs the
 * exception and posts a one-time image upload failure event.
 */
package app.profile.viewmodel

import android.app.Application
import androidx.lifecycle.ViewModel
import com.google.android.gms.tasks.OnFailureListener
import com.dorrino.b2b.R
import com.dorrino.b2b.components.goals.revamp.viewmodel.GoalsRevampViewModel
import com.dorrino.b2b.components.journal.model.ImageResponse
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.utils.SingleUseEvent
import kotlinx.coroutines.flow.update

// kind 0 handles identity uploads of the profile view model, any other kind image uploads of the goals view model
class ViewModelFailureListener(
    val viewModel: ViewModel,
    val kind: Int
) : OnFailureListener {
    override fun onFailure(exception: Exception) {
        when (kind) {
            0 -> {
                // This cast throws if the kind does not match the view model's type.
                val vm = viewModel as ProfileRevampParentViewModel
                vm.updateIdentityState.update { it.copy(isUploadInProgress = false, uploadProgress = 0) }
                vm.showToast(vm.getApplication<Application>().applicationContext.getString(R.string.some_thing_went_wrong))
            }

            else -> {
                val vm = viewModel as GoalsRevampViewModel
                LogHelper.e(vm.tag, exception)
                // postValue lets this callback post from any thread. A null localized message
                // becomes an empty string.
                vm.imageUploadEvent.postValue(SingleUseEvent(ImageResponse.Failure(exception.localizedMessage ?: "")))
            }
        }
    }
}
