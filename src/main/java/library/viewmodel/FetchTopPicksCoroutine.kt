/*
 * Loads the top pick collection for the current variant and publishes it through
 * collectionLiveData, logging any failure instead of throwing.
 */
package library.viewmodel

import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.utils.SingleUseEvent
import kotlinx.coroutines.flow.first

suspend fun LibraryViewModel.fetchTopPicks() {
    try {
        // This takes the first value emitted by the pager flow, then that value's first element.
        collectionLiveData.value = SingleUseEvent(repository.libraryPager("top_pick", variant).first().first())
    } catch (e: Exception) {
        LogHelper.e(logTag, e)
    }
}
