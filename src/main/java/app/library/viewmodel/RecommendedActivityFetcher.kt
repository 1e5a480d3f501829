package app.library.viewmodel

/**
 * Fetches a single recommended activity and publishes it to the view model (null when none was found).
 */
class RecommendedActivityFetcher(private val viewModel: LibraryComposeViewModel, private val activityId: String) {
    suspend fun fetch() {
        // The result is published even when null, so an earlier recommendation is cleared.
        viewModel.planRepository.fetchRecommendedActivity(activityId).also { viewModel.zendeNor.value = it }
    }
}
