package app.provider

import androidx.lifecycle.ViewModel
import com.dorrino.b2b.network.model.ProviderAboutResponseModel
import com.dorrino.b2b.utils.LogHelper
import kotlinx.coroutines.flow.MutableStateFlow

/** The provider details screen: which provider it shows and that provider's "about" details once loaded. */
class ProviderDetailsViewModel : ViewModel() {

    val logTag: String = LogHelper.makeLogTag("ProviderDetailsViewModel")

    /** The uuid of the provider shown; nothing is loaded while it is null. */
    var providerUuid: String? = null

    /** The loaded details; null until they were read. */
    val aboutState = MutableStateFlow<ProviderAboutResponseModel?>(null)
}
