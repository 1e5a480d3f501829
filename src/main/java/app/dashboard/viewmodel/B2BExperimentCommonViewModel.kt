/*
 * A view model that holds two stores, a shared flow of entry-point statuses and a lazily built API
 * client. DashboardSessionJob emits its computed B2BEntryPointsStatus into resultFlow.
 */
package app.dashboard.viewmodel

import androidx.lifecycle.ViewModel
import app.journal.routes.ServiceFactory
import app.journal2.JournalRepository
import app.network.api.AuthApi
import app.uimodel.B2BEntryPointsStatus
import session.SessionStore
import kotlinx.coroutines.flow.MutableSharedFlow

class B2BExperimentCommonViewModel(
    val repository: SessionStore,
    val sessionStore: JournalRepository
) : ViewModel() {
    val resultFlow = MutableSharedFlow<B2BEntryPointsStatus>()
    /**
     * The client is built on first access only, by casting the factory's result to AuthApi.
     */
    val dataLazy : Lazy<AuthApi> = lazy {
        ServiceFactory(6).invoke() as AuthApi
    }
}
