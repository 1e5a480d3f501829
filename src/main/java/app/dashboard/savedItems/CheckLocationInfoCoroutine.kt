/*
 * Starts a location info fetch whose outcome is reported to the given view model through
 * LocationFetchCallback.
 */
package app.dashboard.savedItems

import com.dorrino.b2b.components.dashboard.experiment.viewmodel.NotV4DashboardViewModel
import com.dorrino.b2b.persistence.LocationPersistence

class CheckLocationInfoCoroutine(
    private val viewModel: NotV4DashboardViewModel
) {
    fun run() {
        LocationPersistence.fetchLocationInfo(LocationFetchCallback(viewModel = viewModel))
    }

}
