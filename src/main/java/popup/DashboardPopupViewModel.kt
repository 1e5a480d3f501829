package popup

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.dorrino.b2b.network.model.ProviderDetailHolderModel
import com.dorrino.b2b.utils.SingleUseEvent

/**
 * Carries the dashboard's drop-off popups to the sheets that show them: a user who left booking,
 * matching, a provider's profile or a video call part-way. Each event holds the drop-off status and
 * the provider it concerns (for matching: the status and the reason).
 */
class DashboardPopupViewModel : ViewModel() {

    val bookDropOffLive = MutableLiveData<SingleUseEvent<Pair<String?, ProviderDetailHolderModel?>>>()

    val matchingDropOffLive = MutableLiveData<SingleUseEvent<Pair<String?, String?>>>()

    /** Made on first use: few users reach a profile-view drop-off. */
    val profileViewDropOffLive = lazy { MutableLiveData<SingleUseEvent<Pair<String?, ProviderDetailHolderModel?>>>() }

    /** Made on first use: few users reach a video-call drop-off. */
    val videoClickDropOffLive = lazy { MutableLiveData<SingleUseEvent<Pair<String?, ProviderDetailHolderModel?>>>() }
}
