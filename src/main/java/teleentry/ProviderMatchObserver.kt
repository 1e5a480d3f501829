package teleentry

import app.dashboard2.V3ParentViewModel
import app.uimodel.CardType
import com.dorrino.b2b.utils.SingleUseEvent
import com.dorrino.b2b.components.dashboard.v3Dashboard.fragment.V3DashboardFragment

/**
 * Whether a provider is assigned now: with one the matching card gives way to the assigned
 * provider card; without one the matching providers are asked for.
 */
class ProviderMatchObserver(
    private val kind: Int,
    private val viewModel: V3ParentViewModel,
    private val fragment: V3DashboardFragment,
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        val assigned = (value as SingleUseEvent<*>?)?.getContentIfNotHandled() as Boolean? ?: return
        fragment.hasNoProvider = !assigned
        if (assigned) {
            fragment.removeCard(CardType.MATCHING_PROVIDER)
            fragment.addProviderAssignedCard(false, CardType.PROVIDER_ASSIGNED)
        } else {
            fragment.showMatchingState()
        }
    }
}
