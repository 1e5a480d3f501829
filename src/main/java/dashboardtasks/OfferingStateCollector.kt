package dashboardtasks

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.dorrino.b2b.components.dashboard.v3Dashboard.activity.V3DashboardActivityNew
import dashboardvm.OfferingViewModel
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * Each time the dashboard starts during a new-course flow whose intro is still due, the course
 * change is shown once (scrolled to the new course's resources).
 */
class OfferingStateCollector(
    private val continuation: Continuation<Unit>?,
    private val viewModel: OfferingViewModel,
    private val activity: V3DashboardActivityNew,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        activity.repeatOnLifecycle(Lifecycle.State.STARTED) {
            if (viewModel.isNewCourseFlow && viewModel.newCourseIntroPending) {
                viewModel.newCourseIntroPending = false
                activity.mainViewModel?.showCourseChange(true)
            }
        }
    }
}
