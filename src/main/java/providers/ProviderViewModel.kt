package providers

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.dorrino.b2b.utils.SingleUseEvent

/**
 * Provider matching state the dashboard follows: [matchingEvent] is posted true once the search
 * for the user's providers has finished, and the dashboard then swaps its matching cards for the
 * provider ones (CaseDispatchFunction kind 3).
 */
class ProviderViewModel : ViewModel() {

    /** True once matching finished; read once by the dashboard, which then stops observing. */
    val matchingEvent = MutableLiveData<SingleUseEvent<Boolean>>()
}
