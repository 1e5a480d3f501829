/*
 * Collects the consultation visibility flow from the lazily created view model and scrolls the
 * dashboard on each value through CoachMarkScrollCollector.
 */
package app.dashboard.callbacks

import androidx.lifecycle.ViewModelLazy
import app.tele.providers.TeleEntryPointVariantGViewModel
import com.dorrino.b2b.components.dashboard.v3Dashboard.fragment.V3DashboardFragment

class CoachMarkScrollCoroutine(private val label: ViewModelLazy<TeleEntryPointVariantGViewModel>, private val fragment: V3DashboardFragment) {

    suspend fun run() {
        this.label.value.consultationVisible.collect(CoachMarkScrollCollector(this.fragment, this.label))
    }

}
