package app.dashboard.savedItems

import com.dorrino.b2b.components.dashboard.experiment.viewmodel.NotV4DashboardViewModel
import com.dorrino.b2b.utils.LogHelper
import kotlinx.coroutines.flow.first

/**
 * Waits for the first "top_pick" page for "variant_g", then sets libraryLoaded and runs the shared
 * all-loaded check. Any exception is logged instead.
 */
internal suspend fun NotV4DashboardViewModel.fetchTopPickContent() {
    try {
        val topPickFlow = dataSource
            .libraryPager("top_pick", "variant_g")
            .first()
        libraryLoaded = true
        NotV4DashboardViewModel.checkAllLoaded(this)
    } catch (exception: Exception) {
        LogHelper.e(logTag, exception)
    }
}
