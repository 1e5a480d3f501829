/*
 * Reports whether the session store holds a latest entry for the given journal entry id, so a
 * missing entry gives false.
 */
package app.dashboard.viewmodel

class GetJournalEntryAddedStatus(private val viewModel: B2BExperimentCommonViewModel,private val journalEntryId : String) {
    suspend operator fun invoke():Boolean{
        val result = viewModel.sessionStore.getLatestEntry(journalEntryId)
        return !(result == null)
    }
}
