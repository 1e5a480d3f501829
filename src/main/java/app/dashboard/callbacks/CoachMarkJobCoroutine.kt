package app.dashboard.callbacks

import androidx.lifecycle.ViewModelLazy
import app.tele.providers.TeleEntryPointVariantGViewModel
import com.dorrino.b2b.components.dashboard.v3Dashboard.fragment.V3DashboardFragment

class CoachMarkJobCoroutine(private val label: ViewModelLazy<TeleEntryPointVariantGViewModel>, private val fragment: V3DashboardFragment) {

    suspend fun run() {
        // The launch event is emitted before collecting, so the collection starts only after emit
        // returns.
        this.label.value.launchTelePwaEvents.emit(true)
        // Collection suspends until its job is cancelled.
        this.label.value.assignedProvidersEvents.collect(CoachMarkCancelCollector(this.fragment))
    }

}
