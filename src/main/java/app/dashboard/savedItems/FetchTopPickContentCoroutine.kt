package app.dashboard.savedItems

import com.dorrino.b2b.components.dashboard.experiment.viewmodel.NotV4DashboardViewModel
import com.dorrino.b2b.utils.LogHelper
import kotlinx.coroutines.flow.first
import library.viewmodel.FetchLibraryOnDbViewModelRepository

/**
 * Waits for the first top-pick emission, then marks top picks loaded; on failure the flag stays
 * unset.
 */
internal suspend fun NotV4DashboardViewModel.fetchTopPickContent() {
    try {
        val topPickFlow = FetchLibraryOnDbViewModelRepository
            .getLibraryFlow(dataSource, "top_pick")
            .first()
        topPickLoaded = true
        NotV4DashboardViewModel.checkAllLoaded(this)
    } catch (exception: Exception) {
        LogHelper.e(logTag, exception)
    }
}
