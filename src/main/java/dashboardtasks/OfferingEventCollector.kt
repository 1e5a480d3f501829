package dashboardtasks

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.dorrino.b2b.components.dashboard.v3Dashboard.activity.V3DashboardActivityNew
import dashboardvm.OfferingViewModel
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * Ends the new-course flow once its intro has been shown and the dashboard starts again: the tips
 * are marked shown and the widget shortcut that waited for the flow is handled.
 */
class OfferingEventCollector(
    private val continuation: Continuation<Unit>?,
    private val viewModel: OfferingViewModel,
    private val activity: V3DashboardActivityNew,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        activity.repeatOnLifecycle(Lifecycle.State.STARTED) {
            if (viewModel.isNewCourseFlow && !viewModel.newCourseIntroPending && viewModel.newCourseTipsPending) {
                viewModel.newCourseTipsPending = false
                viewModel.isNewCourseFlow = false
                activity.handleWidgetIntent()
            }
        }
    }
}
