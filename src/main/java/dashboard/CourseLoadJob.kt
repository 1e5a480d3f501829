package dashboard

import app.dashboard.savedItems.setCourseDay
import com.dorrino.b2b.components.dashboard.experiment.viewmodel.NotV4DashboardViewModel
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** Moves the course day on once per new day the dashboard opens. */
class CourseLoadJob(
    private val viewModel: NotV4DashboardViewModel,
    private val continuation: Continuation<Unit>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.setCourseDay()
    }
}
