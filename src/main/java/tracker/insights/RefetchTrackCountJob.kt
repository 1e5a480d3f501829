/*
 * After a two-second pause, reads the signed-in user's tracked stats. When totalTracks is exactly
 * 4, it launches showMoodFourAddedFeedBackPopup in the view model's scope. If there is no user or
 * the stats are null, it ends without doing anything.
 */
package tracker.insights

import androidx.lifecycle.viewModelScope
import com.google.firebase.auth.FirebaseAuth
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

private class RefetchTrackCountJob(private val viewModel: TrackerRevampInsightsViewModel) {
    suspend fun run() {
        delay(2000)
        val uid = FirebaseAuth.getInstance().currentUser?.uid ?: return
        val trackerRevampStats = viewModel.repository.fetchUserTrackedData(uid)
        if (null != trackerRevampStats) {
            if (trackerRevampStats.totalTracks == 4) {
                viewModel.viewModelScope.launch {
                    showMoodFourAddedFeedBackPopup()
                }
            }
        }

    }
}
