/*
 * Waits for the first emission of the "collection" library pager for "variant_g". It then sets
 * torleLorMetaLoaded and asks the view model whether every dashboard section has loaded.
 */
package app.dashboard.savedItems

import com.dorrino.b2b.components.dashboard.experiment.viewmodel.NotV4DashboardViewModel
import com.dorrino.b2b.utils.LogHelper
import kotlinx.coroutines.flow.first

internal suspend fun NotV4DashboardViewModel.fetchCollectionContent() {
    try {
        val collectionFlow = dataSource
            .libraryPager("collection", "variant_g")
            .first()
        torleLorMetaLoaded = true
        NotV4DashboardViewModel.checkAllLoaded(this)
    } catch (exception: Exception) {
        LogHelper.e(logTag, exception)
    }
}
