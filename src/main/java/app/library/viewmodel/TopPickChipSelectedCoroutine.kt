/*
 * Turns a chip tap on the library main screen into a new featured list: it sets the selected chip,
 * picks up to six matching collection items in collection order, and swaps them into the featured
 * list on the main thread. It then logs a click event. Picking the chip that is already selected
 * does nothing.
 */
package app.library.viewmodel

import app.analytics.AnalyticsHelper
import android.os.Bundle
import com.dorrino.b2b.components.libraryExperiment.model.LibraryCollectionItem
import com.dorrino.b2b.utils.LogHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class TopPickChipSelectedCoroutine(private val viewModel: LibraryComposeViewModel, private val chip: String) {

    suspend fun run() {
        try {
            // Equal chip means a repeat tap: no refilter and no analytics event.
            if (viewModel.selectedChip.value != chip) {
                viewModel.selectedChip.value = chip
                // At most six matching items become featured
                val temp = ArrayList<LibraryCollectionItem>()
                var count = 0
                viewModel.collectionItems.forEach {
                    // The cap stops adding but not the loop. With 10 items of which 8 carry the
                    // chip, the first 6 in collection order are kept.
                    if (count != 6 && it.chips.contains(chip)) {
                        temp.add(it)
                        count++
                    }
                }
                // The featured list is cleared and refilled on the main dispatcher.
                withContext(Dispatchers.Main) {
                    updateTopPicks(temp)
                }
                AnalyticsHelper.logEvent(
                        "lib_top_pick_chip_click", Bundle().apply {
                        putString("top_pick_chip", chip)
                        putString("source_of_action", "lib_main_screen")
                }
                )
            }
        } catch (e: Exception) {
            // Failures are logged and swallowed. The chip may already be marked selected.
            LogHelper.e(viewModel.logTag,e)
        }
    }

    /**
     * Replaces the featured list with the filtered items. The returned addAll result is ignored by
     * run.
     */
    private fun updateTopPicks(temp: ArrayList<LibraryCollectionItem>): Boolean {
        viewModel.featuredItems.clear()
        return viewModel.featuredItems.addAll(temp)
    }
}

/** Filters the main screen's top picks by chip, through [TopPickChipSelectedCoroutine]. */
internal suspend fun LibraryComposeViewModel.topPickChipSelectedCoroutine(chip: String) = TopPickChipSelectedCoroutine(this, chip).run()
