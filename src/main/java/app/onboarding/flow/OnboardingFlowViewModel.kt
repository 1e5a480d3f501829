package app.onboarding.flow

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.onboarding.data.MatchingFlowRepository
import app.uimodel.DashboardEventType
import com.dorrino.b2b.components.onboarding.model.MatchingFlowUserResponseModel
import com.dorrino.b2b.components.onboarding.model.MatchingResponse
import com.dorrino.b2b.components.onboarding.model.ProviderListModel
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.utils.SingleUseEvent

/**
 * State of the onboarding matching flow shared by the dashboard's tele card (activity scoped):
 * the user's stored matching answers, the providers found for them and where to go next. The work
 * itself lives in the flow coroutines of this package; each posts its result here.
 */
class OnboardingFlowViewModel : ViewModel() {

    val logTag = LogHelper.makeLogTag("OnboardingFlowViewModel")

    val repository = MatchingFlowRepository(0)

    /** The user's stored answers of the matching questions (see FetchUserResponseCoroutine). */
    val responseLiveData = MutableLiveData<SingleUseEvent<MatchingFlowUserResponseModel?>>()

    /** The first five psychiatrists found (see fetchPsychiatryProviderListInner). */
    val providerListEvent = MutableLiveData<SingleUseEvent<ArrayList<ProviderListModel>>>()

    /** Posted when a search found no provider or failed. */
    val noProvidersEvent = MutableLiveData<SingleUseEvent<Boolean>>()

    /** Where the tele card goes next; TELE_LAUNCHER once therapists were matched. */
    val navigationLiveData = MutableLiveData<DashboardEventType>()

    /** A message the tele card shows as a toast. */
    val errorLiveData = MutableLiveData<String?>()

    /**
     * The list last handed over through submitData (CallbackDispatcher4 kind 8). The tele card
     * only keeps it observed.
     */
    val stateLiveData = MutableLiveData<ArrayList<*>>()

    /**
     * A step for the dashboard to take for the therapist card; the tele card passes each one on
     * to DashboardCommonViewModel.handleTherapistAction.
     */
    val actionLiveData = MutableLiveData<DashboardEventType>()

    /** Keeps a list delivered by an event (consumed once by the caller) as the flow's state. */
    fun submitData(data: ArrayList<*>) {
        stateLiveData.postValue(data)
    }

    companion object {
        /**
         * A therapist search that answered: the matched therapists are shown on the tele screen,
         * so the card is sent there.
         */
        @JvmStatic
        fun handleMatchingResponse(viewModel: OnboardingFlowViewModel, response: MatchingResponse) {
            viewModel.navigationLiveData.postValue(DashboardEventType.TELE_LAUNCHER)
        }
    }
}
