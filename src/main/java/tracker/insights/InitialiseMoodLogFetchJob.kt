/*
 * Starts the log list by marking logs as loading and storing the user's first multi-tracker entry
 * in todayMood. It then fetches and appends the first log page. The persisted "mood_item_exists"
 * flag follows the outcome: it is cleared when no entry is found and set once a page arrives.
 * fetchLogList is the entry point.
 */
package tracker.insights

import com.google.firebase.auth.FirebaseAuth
import com.dorrino.b2b.persistence.ApplicationPersistence

private class InitialiseMoodLogFetchJob(private val viewModel: TrackerRevampInsightsViewModel) {
    suspend fun run() {
        viewModel.isLoadingLogs = true
        val isMoodItemExists =
            ApplicationPersistence.getInstance().getBooleanValue("mood_item_exists", false)
        viewModel.todayMood = FirebaseAuth.getInstance().currentUser?.uid?.let { uid ->
            viewModel.repository.getFirstMultiTrackerEntry(uid)
        }
        // With no entry or no signed-in user, loading ends and true is emitted on loadingState
        // without fetching any page.
        if (viewModel.todayMood == null) {
            if (isMoodItemExists) ApplicationPersistence.getInstance()
                .setBooleanValue("mood_item_exists", false)
            viewModel.isLoadingLogs = false
            viewModel.loadingState.emit(true)
            return
        }
        viewModel.fetchNextLogsPage()?.let { result ->
            viewModel.appendLogsPage(result)
            viewModel.isLoadingLogs = false
            if (!isMoodItemExists) ApplicationPersistence.getInstance()
                .setBooleanValue("mood_item_exists", true)
        }
    }
}

/** Loads the log list from the start: today's first entry, then the first page of older logs. */
internal suspend fun TrackerRevampInsightsViewModel.fetchLogList() {
    InitialiseMoodLogFetchJob(this).run()
}
