/*
 * Deletes a goal's track stats for the signed-in user only when the repository reports a positive
 * count. With no user, or a null or zero count, nothing is deleted, and exceptions are only
 * logged.
 */
package goals.revamp.coroutines

import com.google.firebase.auth.FirebaseAuth
import com.dorrino.b2b.utils.LogHelper

class DeleteGoalTrackStatsJob(private val viewModel: AddNewGoalsViewModel, private val goalId: String, private val trackId: String) {

    suspend fun execute() {
        try {
            val user = FirebaseAuth.getInstance().currentUser ?: return
            val uid = user.uid ?: return
            val trackCount = viewModel.repository.getTrackStatsCount(uid, goalId)
            if (trackCount != null && trackCount > 0) {
                viewModel.repository.deleteTrackStats(trackId, trackCount)
            }
        } catch (e: Exception) {
            LogHelper.e(viewModel.logTag, e)
        }
    }
}
