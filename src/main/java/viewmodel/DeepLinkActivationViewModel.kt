/*
 * Sends a sign-up link's code to the activation repository on an IO coroutine. It then posts the
 * response, paired with the link, as an event for the activity to observe.
 */
package viewmodel

import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.repository2.DeeplinkCodeActivationRepository
import com.dorrino.b2b.network.model.DeeplinkCodeResponse
import com.dorrino.b2b.utils.SingleUseEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Activates the code of the sign-up link DeepLinkActivationActivity opened with; the answer comes
 * once through [currentState], paired with the link.
 */
class DeepLinkActivationViewModel : ViewModel() {

    private val repository = DeeplinkCodeActivationRepository()

    private val state = MutableLiveData<SingleUseEvent<Pair<DeeplinkCodeResponse?, Uri?>>>()
    val currentState: LiveData<SingleUseEvent<Pair<DeeplinkCodeResponse?, Uri?>>> = state

    fun activateDynamicLinkUser(link: Uri, code: String) {
        viewModelScope.launch(Dispatchers.IO) {
            val response = repository.activateDeeplinkCode(code)
            // postValue is needed because this runs on an IO thread; a null response is still
            // posted, paired with the link.
            state.postValue(SingleUseEvent(Pair(response, link)))
        }
    }
}
