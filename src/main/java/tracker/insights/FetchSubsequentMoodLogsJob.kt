package tracker.insights

private class FetchSubsequentMoodLogsJob(private val viewModel: TrackerRevampInsightsViewModel) {
    suspend fun run() {
        viewModel.isLoadingLogs = true
        // A null page result leaves isLoadingLogs true.
        viewModel.fetchMoodLogs()?.let { result ->
            viewModel.onPageLoaded(result)
            viewModel.isLoadingLogs = false
        }
    }
}
