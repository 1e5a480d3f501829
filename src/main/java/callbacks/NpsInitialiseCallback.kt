package callbacks

import com.dorrino.b2b.components.dashboard.experiment.viewmodel.NotV4DashboardViewModel
import com.dorrino.b2b.persistence.NpsPersistence

/** Once the NPS state is loaded, today's app open counts towards the dashboard NPS. */
class NpsInitialiseCallback(private val viewModel: NotV4DashboardViewModel, private val kind: Int) : (Boolean) -> Unit {
    override fun invoke(loaded: Boolean) {
        if (loaded) NpsPersistence.checkAndUpdateAppOpenDay()
    }
}
