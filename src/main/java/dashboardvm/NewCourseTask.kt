package dashboardvm

import app.dashboard.viewmodel.V3ContainerViewModel
import com.dorrino.b2b.utils.SingleUseEvent
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * Tells the dashboard that a new course was just started: the new-course flag event carries
 * whether this was the first launch of the dashboard.
 */
class NewCourseTask(
    private val viewModel: V3ContainerViewModel,
    private val isFirstLaunch: Boolean,
    private val continuation: Continuation<Unit>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.newCourseFlagLiveData.postValue(SingleUseEvent(isFirstLaunch))
    }
}
