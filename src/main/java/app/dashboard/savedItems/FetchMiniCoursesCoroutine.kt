/*
 * Suspends until the mini-courses pager emits its first page. It then sets contentLoaded and lets
 * the view model check whether every section has loaded.
 */
package app.dashboard.savedItems

import com.dorrino.b2b.components.dashboard.experiment.viewmodel.NotV4DashboardViewModel
import com.dorrino.b2b.utils.LogHelper
import kotlinx.coroutines.flow.first

internal suspend fun NotV4DashboardViewModel.fetchLibraryMiniCourses() {
    try {
        val repository = dataSource
        val repository2 = repository
        // Published entries of the "mini_courses" collection, pages of 100
        val flow = repository2.miniCoursesPager()
        // first() cancels collection after one emission, and throws if the flow ends empty, which
        // the catch below logs.
        flow.first()
        contentLoaded = true
        NotV4DashboardViewModel.checkAllLoaded(this)
    } catch (exception: Exception) {
        LogHelper.e(logTag, exception)
    }
}
