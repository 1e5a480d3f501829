/*
 * Toggles one writing-space filter on the journal view model by swapping in a copy with isChecked
 * inverted.
 */
package app.journal.ui

import app.journal.viewmodel2.JournalViewModel
import com.dorrino.b2b.components.journal.model.JournalFilterData

class ToggleJournalFilter(
    val journalViewModel: JournalViewModel,
    val filterIndex: Int,
) : () -> Unit {
    override fun invoke() {
        val listing = journalViewModel.listState
        val listingState: MutableList<JournalFilterData> = listing.writingSpaceFilters
        // The element is replaced by a copy rather than mutated; an index outside the list throws
        // IndexOutOfBoundsException.
        listingState[filterIndex] = (listingState[filterIndex]).copy(isChecked = !(listingState[filterIndex]).isChecked)
    }
}
