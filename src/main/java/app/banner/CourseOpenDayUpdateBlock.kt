package app.banner

import com.dorrino.b2b.components.dashboard.experiment.viewmodel.NotV4DashboardViewModel
import com.dorrino.b2b.utils.LogHelper
import kotlinx.coroutines.CoroutineScope

/**
 * Runs (on the IO dispatcher, in the banner view model's scope) once the current course's open
 * day has been settled: logs the day reached and walks the course's mini-courses from the first
 * domain (requestTorleLor), so a new day finds its plans requested.
 */
class CourseOpenDayUpdateBlock(
    private val courseOpenDay: Int,
    private val courseName: String,
    private val viewModel: NotV4DashboardViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        LogHelper.d(viewModel.logTag, "course $courseName open day $courseOpenDay")
        viewModel.requestTorleLor(0, courseName)
    }
}
