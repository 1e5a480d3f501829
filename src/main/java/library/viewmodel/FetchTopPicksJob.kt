/*
 * Loads one top pick collection for the view model's variantKey into topPick.
 */
package library.viewmodel

import com.dorrino.b2b.utils.LogHelper
import kotlinx.coroutines.flow.first

/** Fetches top pick collection. */
class FetchTopPicksJob(private val viewModel: AllTopPicksViewModel) {
    suspend fun run() {
        try {
            // Only the pager's first emission and its first item are used; an empty list throws,
            // is caught below, and leaves topPick unchanged.
            viewModel.topPick.postValue(viewModel.repository.libraryPager("top_pick", viewModel.variantKey).first()[0])
        } catch (e: Exception) {
            LogHelper.e(viewModel.tag, e)
        }
    }
}
