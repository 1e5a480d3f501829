/*
 * Clears the insights view model's mood and paging state, then starts a fresh log fetch unless one
 * is already loading.
 */
package tracker.insights

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

internal suspend fun TrackerRevampInsightsViewModel.resetLogListFetch() {
    refreshLogs.emit(false)
    _isMoodLogged = false
    todayMood = null
    nextPageCursor = null
    pageCount = 0
    if (!isLoadingLogs) {
        viewModelScope.launch {
            fetchLogList()
        }
    }
}
