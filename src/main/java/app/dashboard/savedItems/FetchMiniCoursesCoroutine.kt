package app.dashboard.savedItems

import com.dorrino.b2b.components.dashboard.experiment.viewmodel.NotV4DashboardViewModel
import com.dorrino.b2b.utils.LogHelper
import kotlinx.coroutines.flow.first
import library.viewmodel.TorleLorMetaFlow
import library.MiniCoursePagingSource
import Gj.J_2

/**
 * Builds a paging source over published mini courses, pages of 100, and waits for the first page.
 */
internal suspend fun NotV4DashboardViewModel.fetchLibraryMiniCourses() {
    try {
        val repository = dataSource
        val repository2 = repository
        // Published entries of the "mini_courses" collection
        val query = repository2.firestore.b("mini_courses").k(true, "published")
        val pagingSource = MiniCoursePagingSource(100, query, null)
        val flow = TorleLorMetaFlow(J_2(pagingSource))
        flow.first()
        // Only reached when the first emission succeeds; exceptions are logged and leave
        // contentLoaded false.
        contentLoaded = true
        NotV4DashboardViewModel.checkAllLoaded(this)
    } catch (exception: Exception) {
        LogHelper.e(logTag, exception)
    }
}
