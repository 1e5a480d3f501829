package providerlist

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.onboarding.data.MatchingFlowRepository
import com.dorrino.b2b.components.onboarding.model.ProviderListModel
import com.dorrino.b2b.utils.LogHelper

/**
 * The providers offered on the provider match screen: the matched providers kept from an earlier
 * search ([setProviders]) or, with none kept, the ones FetchProvidersJob finds.
 */
class ProviderListViewModel : ViewModel() {

    val logTag: String = LogHelper.makeLogTag("ProviderListViewModel")

    val repository = MatchingFlowRepository(0)

    /** The providers the list shows, in the order they were found. */
    val providers = MutableLiveData<List<ProviderListModel>>()

    /** Shows [list]; entries that are not providers are left out. */
    fun setProviders(list: List<*>) {
        providers.postValue(list.filterIsInstance<ProviderListModel>())
    }
}
