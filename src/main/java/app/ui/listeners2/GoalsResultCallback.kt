/*
 * Handles a goal lookup result for ScreenResult17Fragment. If the goal is null or its dataTypeKey
 * is not "list_result_17", the shared list is reset to empty and stored for goalId. Otherwise the
 * goals view model is asked for that goal's latest log entry.
 */
package app.ui.listeners2

import app.goals.firestore.FirestoreGoalsViewModel
import com.dorrino.b2b.components.goals.model.FirestoreGoal
import com.dorrino.b2b.utils.SingleUseEvent
import kotlin.jvm.internal.Ref

class GoalsResultCallback(
    @JvmField val owner: ScreenResult17Fragment,
    @JvmField val goalsRepo: FirestoreGoalsViewModel,
    @JvmField val goalId: String,
    @JvmField val listRef: Ref.ObjectRef<ArrayList<String>>
) : Function1<SingleUseEvent<Pair<String?, FirestoreGoal?>>, Unit> {
    override fun invoke(singleUseEvent: SingleUseEvent<Pair<String?, FirestoreGoal?>>) {
        val event = singleUseEvent
        val owner = owner
        val goalsRepo = goalsRepo
        val goalId = goalId
        val listRef = listRef
        // If contentIfNotHandled returns null, no branch runs.
        val pairResponse = event.contentIfNotHandled
        if (pairResponse != null) {
            val goal = pairResponse.second
            if ((goal == null) || (goal.dataTypeKey != "list_result_17")) {
                val emptyList = ArrayList<String>()
                // The same new list goes into listRef and to storeGoalResult, so code that holds
                // listRef sees the empty list.
                listRef.element = emptyList
                owner.storeGoalResult(goalId, emptyList)
            } else {
                // Passes false; listRef is left unchanged in this branch.
                goalsRepo.fetchLatestGoalLogEntry(goalId, false)
            }
        }
    }
}
