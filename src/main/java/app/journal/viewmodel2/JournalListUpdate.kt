/*
 * Applies one fetched page of journal entries to the view model's list state. It appends the page,
 * then sets the list state from the page index and whether entries are held. It advances the page
 * index only for a non-empty page and persists a flag once any "thought" entry appears. When no
 * entries are held, it resets filterState from -1 to 0.
 */
package app.journal.viewmodel2

import com.dorrino.b2b.components.journal.model.JournalListState
import com.dorrino.b2b.components.journal.model.JournalModel
import com.dorrino.b2b.persistence.ApplicationPersistence

class JournalListUpdate(private val viewModel: JournalViewModel, private val list: List<JournalModel>) {

    fun update() {
        viewModel.listState.journalEntriesFlow.addAll(list)

        when {
            viewModel.listState.pageIndex == 0 && viewModel.listState.journalEntries.isEmpty() -> {
                viewModel.listState.setJournalListState(JournalListState.EMPTY)
            }
            viewModel.listState.pageIndex == 0 -> {
                viewModel.listState.setJournalListState(JournalListState.SUCCESS_LOADED)
            }
            else -> {
                viewModel.listState.setJournalListState(JournalListState.SUCCESS_LOADED_MORE)
            }
        }

        // An empty page leaves pageIndex unchanged, so an empty first page keeps the index at 0.
        if (list.isNotEmpty()) {
            viewModel.listState.pageIndex++
        }

        if (list.any { it.templateType == "thought" }) {
            ApplicationPersistence.getInstance().setBooleanValue("journal_thoughts_entry_present", true)
        }

        if(viewModel.listState.journalEntries.isEmpty()) {
            if ((viewModel.filterState.value as Number).toInt() == -1) {
                viewModel.filterState.value = 0
            }
        }
    }

}
