/*
 * Builds a V3ParentViewModel from the six dependencies given to the constructor and passes them on
 * in the same order. The requested class is never checked, so every create call returns a
 * V3ParentViewModel.
 */
package app.dashboard2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.dorrino.b2b.MyApplication
import session.SessionStore
import com.google.gson.Gson
import app.network.callbacks.DashboardRepository
import app.providerdashboard.ProviderDashboardRepository
import app.dashboard.viewmodel.DashboardRepository as TabStore

internal class DashboardViewModelFactory(
    private val application: MyApplication,
    private val preferences: SessionStore,
    private val analyticsTracker: ProviderDashboardRepository,
    private val v3DashboardUIRepository: DashboardRepository,
    private val settingsStore: Gson,
    private val tabStore: TabStore
) : ViewModelProvider.NewInstanceFactory() {
    /**
     * The cast to T is unchecked because of erasure, so asking for another ViewModel type fails
     * only where the caller uses the result.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return V3ParentViewModel(
            application,
            preferences,
            analyticsTracker,
            v3DashboardUIRepository,
            settingsStore,
            tabStore
        ) as T
    }
}
