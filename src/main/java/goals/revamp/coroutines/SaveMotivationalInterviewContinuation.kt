/*
 * Writes a finished motivational interview through the view model's repository, then copies the
 * Boolean outcome back onto that view model's state.
 */
package goals.revamp.coroutines

import com.dorrino.b2b.components.goals.model.MotivationalInterview

class SaveMotivationalInterviewContinuation(
    val viewModel: GoalMotivationalInterviewViewModel,
    val interview: MotivationalInterview,
    val entries: ArrayList<String>
) {
    // Marks the motivation step as completed and stores the interview with the user's entries.
    suspend fun save() {
        // entryId, userId and goalType must be set before save runs; any null throws here, before
        // the repository is called.
        val entryId = viewModel.entryId!!
        val uid = viewModel.userId!!
        val type = viewModel.goalType!!
        val updates = hashMapOf(
            "motivationStatus" to "completed",
            "motivationalInterview" to interview,
            "userEntryAddedList" to entries
        )
        val ok = viewModel.repository.saveMotivationalInterview(entryId, uid, type, updates)
        // backButtonState becomes "disableBack" whether or not the save succeeded, and saveResult
        // uses setValue, so this must resume on the main thread.
        viewModel.run {
            isSaved = ok
            saveResult.value = ok
            backButtonState = "disableBack"
        }
    }
}
