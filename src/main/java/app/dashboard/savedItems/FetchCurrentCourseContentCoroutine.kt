/*
 * Waits for the first page of latest posts for the cached user's current course. It then sets
 * progressLoaded and triggers the shared all-loaded check.
 */
package app.dashboard.savedItems

import com.dorrino.b2b.components.dashboard.experiment.viewmodel.NotV4DashboardViewModel
import com.dorrino.b2b.persistence.FirebaseSingleton
import com.dorrino.b2b.utils.LogHelper
import kotlinx.coroutines.flow.first

internal suspend fun NotV4DashboardViewModel.fetchCurrentCourseContent() {
    try {
        val repository = dataSource
        // A missing user or course name returns early without an error, leaving progressLoaded
        // unchanged and skipping checkAllLoaded.
        val user = FirebaseSingleton.user ?: return
        repository.latestPostsPager(user.currentCourseName ?: return)
            .first()
        progressLoaded = true
        NotV4DashboardViewModel.checkAllLoaded(this)
    } catch (exception: Exception) {
        LogHelper.e(logTag, exception)
    }
}
