/*
 * Handles a one-shot goal event: with a goal it adds or removes the screen's goal log via the view
 * model and flags the outcome on fragment and activity; without one it hides loading and advances.
 */
package app.ui.listeners2

import com.dorrino.b2b.activity.TemplateActivity
import com.dorrino.b2b.components.goals.model.FirestoreGoal
import com.dorrino.b2b.model.ScreenResult14Model
import com.dorrino.b2b.utils.SingleUseEvent
import app.goals.firestore.FirestoreGoalsViewModel

class ScreenResultEventHandler(
    @JvmField val activity: TemplateActivity,
    @JvmField val saver: FirestoreGoalsViewModel,
    @JvmField val screenKey: String,
    @JvmField val resultModel: ScreenResult14Model,
    @JvmField val owner: ScreenResult14Fragment
) : Function1<SingleUseEvent<Pair<Any?, FirestoreGoal?>>, Any> {

    override fun invoke(event: SingleUseEvent<Pair<Any?, FirestoreGoal?>>): Any {
        // When this yields null, no log, loading or navigation change happens.
        val pair = event.getContentIfNotHandled()
        if (pair != null) {
            val goal = pair.second
            if (goal != null) {
                // An already logged result_14 goal gets its log removed, otherwise a log is added
                if (activity.isResultLogged && goal.dataTypeKey == "result_14") {
                    saver.removeGoalLog(resultModel, screenKey)
                    owner.goalLogRemoved = true
                } else {
                    saver.addGoalLog(resultModel, screenKey)
                    // Marking the activity logged makes a later result_14 goal event take the
                    // removal branch.
                    activity.isResultLogged = true
                    owner.goalLogAdded = true
                }
            } else {
                activity.toggleLoading(false)
                (owner.activity as TemplateActivity).showNextScreen()
            }
        }

        // Unit satisfies the Any return type.
        return Unit
    }
}
