package app.journal.ui

import app.journal.viewmodel2.JournalViewModel

/**
 * Action to toggle a journal filter and mark all others as unchecked.
 */
class JournalFilterToggleAction(
    val journalViewModel: JournalViewModel,
    val index: Int
) : () -> Unit {
    /**
     * This makes the filters behave like a single choice that can also be cleared: the chosen
     * index flips and all others become unchecked. An index outside the list unchecks every
     * filter.
     */
    override fun invoke() {
        val filters = journalViewModel.listingState.statusFilters
        filters.forEachIndexed { i, _ ->
            filters[i] = if (i == index) {
                // Each element is replaced with a copy rather than changed in place, so observers
                // of the list see the change.
                filters[i].copy(isChecked = !filters[i].isChecked)
            } else {
                filters[i].copy(isChecked = false)
            }
        }
    }
}
