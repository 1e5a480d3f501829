/*
 * Builds a JournalEntryViewModel from the dependencies this factory holds, so a ViewModelProvider
 * can create the view model with constructor arguments.
 */
package app.journal.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.journal.JournalEntrySummaryModel
import app.journal2.JournalRepository
import app.library.TemplateTypes
import com.dorrino.b2b.MyApplication
import com.dorrino.b2b.components.journal.model.JournalBasicModel
import com.dorrino.b2b.components.journal.model.JournalQuestionModel
import com.dorrino.b2b.components.journal.model.JournalThoughtModel
import java.util.Calendar

class JournalEntryViewModelFactory(
    private val journalBasicModel: JournalBasicModel,
    private val journalQuestionModel: JournalQuestionModel,
    private val journalThoughtModel: JournalThoughtModel,
    private val repository: JournalRepository,
    private val currentJournalEntryFlow: TemplateTypes,
    private val currentJournalEntry: JournalEntrySummaryModel?,
    private val application: MyApplication
) :
    ViewModelProvider.NewInstanceFactory() {

    /**
     * modelClass is not read; the result is always a JournalEntryViewModel with an unchecked cast
     * to T.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return JournalEntryViewModel(
            repository,
            journalBasicModel,
            journalQuestionModel,
            journalThoughtModel,
            currentJournalEntryFlow,
            Calendar.getInstance().apply {
                // The calendar starts at the current time and moves to the existing entry's
                // user-entered date only when an entry is given, so a new entry gets "now" and an
                // opened entry gets its own saved date.
                currentJournalEntry?.let {
                    timeInMillis = it.userEnteredEntryDate
                }
            },
            currentJournalEntry,
            application
        ) as T
    }
}
