package app.dashboard.callbacks

import androidx.lifecycle.ViewModelLazy
import app.tele.providers.TeleEntryPointVariantGViewModel
import com.dorrino.b2b.components.dashboard.v3Dashboard.fragment.V3DashboardFragment

class CoachMarkJobCoroutine(private val label: ViewModelLazy<TeleEntryPointVariantGViewModel>, private val fragment: V3DashboardFragment) {

    suspend fun run() {
        // The treatment plan is marked shown before collecting; the coach mark ends when it is
        // marked hidden again.
        this.label.value.setTreatmentPlanShown(true)
        // Collection suspends until its job is cancelled.
        this.label.value.treatmentPlanShown.collect(CoachMarkCancelCollector(this.fragment))
    }

}
