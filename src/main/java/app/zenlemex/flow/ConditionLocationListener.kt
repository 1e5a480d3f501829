/*
 * Forwards location results from the activity to its dashboard view model: a success notifies it,
 * and a failure is ignored.
 */
package app.zenlemex.flow

import androidx.lifecycle.ViewModelProvider
import app.callbacks3.DashboardViewModel
import app.callbacks3.MonetizationRepository
import app.callbacks3.MonetizationViewModelFactory
import com.dorrino.b2b.components.zenleMex.activity.ZenleMexA3Activity
import com.dorrino.b2b.persistence.LocationInterface

class ConditionLocationListener(private val activity: ZenleMexA3Activity) : LocationInterface {

    override fun locationFetchSuccess() {
        // The provider reuses any view model already held in the activity's store, so the factory
        // only runs on first access.
        val viewModel = ViewModelProvider(
            activity.viewModelStore,
            MonetizationViewModelFactory(activity.application, null, repository = MonetizationRepository()),
            activity.defaultViewModelCreationExtras
        )[DashboardViewModel::class.java]
        viewModel.onLocationFetched()
    }

    override fun locationFetchFailure() {}
}
