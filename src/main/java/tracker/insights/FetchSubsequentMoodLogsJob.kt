/*
 * Marks logs as loading, then appends the next fetched page and clears the flag only when a page
 * is returned.
 */
package tracker.insights

private class FetchSubsequentMoodLogsJob(private val viewModel: TrackerRevampInsightsViewModel) {
    suspend fun run() {
        viewModel.isLoadingLogs = true
        viewModel.fetchNextLogsPage()?.let { result ->
            viewModel.appendLogsPage(result)
            viewModel.isLoadingLogs = false
        }
    }
}
