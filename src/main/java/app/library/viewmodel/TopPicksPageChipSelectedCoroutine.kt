/*
 * Refilters the full top-picks page when a chip is tapped there. It keeps every collection item
 * carrying the chip, not just six, writes them into the popular list on the main thread, and logs
 * a click event tagged with the list view as its source. Re-tapping the selected chip is ignored.
 */
package app.library.viewmodel

import app.analytics.AnalyticsHelper
import android.os.Bundle
import com.dorrino.b2b.components.libraryExperiment.model.LibraryCollectionItem
import com.dorrino.b2b.utils.LogHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class TopPicksPageChipSelectedCoroutine(private val viewModel: LibraryComposeViewModel, private val chip: String) {

    suspend fun run() {
        try {
            // Its selection is tracked apart from the main screen's chip, so the two filters do
            // not affect each other.
            if (viewModel.selectedTopPicksChip.value != chip) {
                viewModel.selectedTopPicksChip.value = chip
                val temp = ArrayList<LibraryCollectionItem>()
                viewModel.collectionItems.forEach {
                    // Matches keep collection order. No match leaves the popular list empty once
                    // updated.
                    if (it.chips.contains(chip)) {
                        temp.add(it)
                    }
                }
                withContext(Dispatchers.Main) {
                    updateTopPicks(temp)
                }
                AnalyticsHelper.logEvent(
                        "lib_top_pick_chip_click", Bundle().apply {
                        putString("top_pick_chip", chip)
                        putString("source_of_action", "top_pick_list_view")
                }
                )
            }
        } catch (e: Exception) {
            // Errors are logged only. The selected chip stays set even if the list was not
            // updated.
            LogHelper.e(viewModel.logTag,e)
        }
    }

    /**
     * Clears and refills the popular list.
     */
    private fun updateTopPicks(temp: ArrayList<LibraryCollectionItem>): Boolean {
        viewModel.popularItems.clear()
        return viewModel.popularItems.addAll(temp)
    }
}

/** Filters the top-picks page by chip, through [TopPicksPageChipSelectedCoroutine]. */
internal suspend fun LibraryComposeViewModel.topPicksPageChipSelectedCoroutine(chip: String) = TopPicksPageChipSelectedCoroutine(this, chip).run()
