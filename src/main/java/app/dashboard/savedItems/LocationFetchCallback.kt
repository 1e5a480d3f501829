/*
 * Turns the outcome of a location fetch into a boolean posted to the view model's
 * lazyFeatureFlags: false on failure, true on success.
 */
package app.dashboard.savedItems

import com.dorrino.b2b.components.dashboard.experiment.viewmodel.NotV4DashboardViewModel
import com.dorrino.b2b.persistence.LocationInterface

class LocationFetchCallback(
    private val viewModel: NotV4DashboardViewModel,
) : LocationInterface {
    override fun locationFetchFailure() {
        viewModel.lazyFeatureFlags.value.postValue(false)
    }

    override fun locationFetchSuccess() {
        viewModel.lazyFeatureFlags.value.postValue(true)
    }
}
