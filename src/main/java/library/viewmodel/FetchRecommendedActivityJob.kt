/*
 * Looks up a recommended activity on the IO dispatcher and publishes it as a one-time event on the
 * view model's recommendedActivity.
 */
package library.viewmodel

import com.dorrino.b2b.utils.SingleUseEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Fetches recommended activity model. */
class FetchRecommendedActivityJob(
    private val viewModel: AllTopPicksViewModel,
    private val activityId: String
) {
    /**
     * The nested lookup runs inside withContext, so the caller suspends until the value is posted.
     */
    suspend fun run() = withContext(Dispatchers.IO) { RecommendedActivityLookup(viewModel, activityId).run() }

    /** Loads a recommended activity model. */
    private class RecommendedActivityLookup(
        private val viewModel: AllTopPicksViewModel,
        private val activityId: String
    ) {
        suspend fun run() {
            val model = viewModel.repository.fetchRecommendedActivity(activityId)
            if (model != null) {
                viewModel.recommendedActivity.postValue(SingleUseEvent(model))
            } else {
                // A missing activity still posts an event, wrapping null, so observers learn the
                // lookup finished.
                viewModel.recommendedActivity.postValue(SingleUseEvent(null))
            }
        }
    }
}
