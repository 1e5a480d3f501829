package launchercallbacks

import androidx.lifecycle.viewModelScope
import com.dorrino.b2b.components.dashboard.v3Dashboard.activity.V3DashboardActivityNew
import com.dorrino.b2b.components.goals.model.FirestoreGoal
import com.dorrino.b2b.components.goals.revamp.viewmodel.GoalsRevampViewModel
import com.dorrino.b2b.utils.SingleUseEvent
import kotlinx.coroutines.launch

/**
 * A goal reloaded after a goals broadcast: the dashboard asks for its goals status again, so its
 * goal cards show the change.
 */
class GoalsObserver(
    private val viewModel: GoalsRevampViewModel,
    private val activity: V3DashboardActivityNew,
) : (SingleUseEvent<FirestoreGoal?>?) -> Unit {
    override fun invoke(event: SingleUseEvent<FirestoreGoal?>?) {
        event?.getContentIfNotHandled() ?: return
        activity.mainViewModel?.let { vm -> vm.viewModelScope.launch { vm.loadingEvents.emit(true) } }
    }
}
