/*
 * Fetches every log of the current goal for the signed-in Firebase user and posts them to pastLogs
 * as a single-use event; nothing is posted if either id is missing.
 */
package app.bririria.viewmodel

import com.google.firebase.auth.FirebaseAuth
import com.dorrino.b2b.utils.SingleUseEvent

class PastLogsLoader(private val viewModel: NewDynamicActivityViewModel) {
    suspend fun run() {
        val goalId = viewModel.goalInformation()?.goalId
        val userId = FirebaseAuth.getInstance().currentUser?.uid
        if (goalId == null || userId == null) return

        val allLogs = viewModel.goalsRepository.value.fetchGoalLogs(goalId, userId)
        viewModel.pastLogs.postValue(SingleUseEvent(allLogs))
    }
}
