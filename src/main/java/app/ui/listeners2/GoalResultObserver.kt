/*
 * One callback whose kind picks a goal reaction, and each branch reads the constructor arguments
 * as different types. Kind 0 consumes a single-use event and either fetches a goal or saves a
 * ScreenResult8Model built from Utils.timeInSeconds. Any other kind completes a goal when the
 * value is true and closes a bottom sheet.
 */
package app.ui.listeners2

import app.goals.firestore.FirestoreGoalsViewModel
import app.recommended.audio.ActivityStopFragment
import base.BaseFragment
import com.dorrino.b2b.components.goals.model.FirestoreGoal
import com.dorrino.b2b.model.ScreenResult8Model
import com.dorrino.b2b.utils.SingleUseEvent
import com.dorrino.b2b.utils.Utils
import java.io.Serializable
import kotlin.jvm.internal.Ref

class GoalResultObserver(
    val kind: Int,
    val owner: BaseFragment,
    val goalId: Serializable,
    val goalsViewModel: Any,
) : (Any?) -> Unit {

    override fun invoke(data: Any?) {
        when (kind) {
            0 -> {
                val failure = owner as TemplateEditFragment
                val event = data as SingleUseEvent<*>
                val result = event.getContentIfNotHandled() as Pair<*, *>?
                if (result != null) {
                    // Fetching replaces saving only in goal or repeat flows when the returned
                    // goal's key is result_8; a null goal leads to the save.
                    if ((owner.act.isGoalFlow || owner.act.isRepeatFlow) &&
                        (result.second as FirestoreGoal?)?.dataTypeKey == "result_8") {
                        failure.goalFetchPending = true
                        (goalsViewModel as FirestoreGoalsViewModel).fetchGoal(goalId as String, false)
                    } else {
                        failure.saveResult(goalId as String, ScreenResult8Model(Utils.timeInSeconds))
                    }
                }
                return
            }
            else -> {
                val progress = data as Boolean
                val activityStop = owner as ActivityStopFragment
                val goal = goalsViewModel as FirestoreGoal
                @Suppress("UNCHECKED_CAST")
                val goalsViewModel = goalId as Ref.ObjectRef<Any?>
                if (progress) {
                    activityStop.completeGoal(goal)
                }
                (goalsViewModel.element as com.google.android.material.bottomsheet.BottomSheetDialog?)?.dismiss()
                return
            }
        }
    }
}
