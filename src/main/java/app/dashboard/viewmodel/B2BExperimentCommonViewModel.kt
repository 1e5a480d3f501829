package app.dashboard.viewmodel

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableSharedFlow

class B2BExperimentCommonViewModel(
    val repository: SessionStore,
    val sessionStore: JournalRepository
) : ViewModel() {
    /**
     * There is no replay, so a status emitted while nothing collects is lost.
     */
    val resultFlow = MutableSharedFlow<B2BEntryPointsStatus>()
    val dataLazy : Lazy<ServiceFactory> = lazy {
        ServiceFactory(6)
    }
}
