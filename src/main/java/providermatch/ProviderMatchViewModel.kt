package providermatch

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.dorrino.b2b.utils.SingleUseEvent

/** State of the provider match screen that outlives its view. */
class ProviderMatchViewModel : ViewModel() {

    /**
     * Posted true when the user should be asked for their location (the providers offered depend
     * on it): for users who are neither matched to therapists nor known to be in India.
     */
    val showLocationPrompt = MutableLiveData<SingleUseEvent<Boolean>>()
}
