package dashboard

import com.dorrino.b2b.components.dashboard.experiment.viewmodel.NotV4DashboardViewModel
import items.HelpWithItem
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * The legacy dashboard's "help with" load: fills [items] (handed over empty) with one entry per
 * course domain the view model holds, in the same order.
 */
class HelpWithItemsLoadJob(
    private val viewModel: NotV4DashboardViewModel,
    private val items: ArrayList<HelpWithItem>,
    private val continuation: Continuation<Unit>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // A copy of the domains is read, so a later reassignment of the list is not seen here.
        val domains = ArrayList(viewModel.domains)
        items.clear()
        domains.forEach { items.add(HelpWithItem(it)) }
    }
}
