/*
 * Dispatches a click to one of four handlers chosen by kind, casting the four Any? slots to that
 * handler's types, so construction order must match the casts. Kind 0 flags a click and forwards
 * option 5. Kind 1 shows a time or date picker. Kind 2 saves a result_16 entry into a goal, pushes
 * the update and navigates. Any other kind either starts removing a goal log or navigates away.
 */
package app.dashboard2

import app.dashboard2.ErrorDialogFactory as FeedBackViewModel
import android.app.Activity
import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.view.View
import app.journal.ui.CallbackAdapter
import app.ui.binding2.CardGridBinding
import app.ui.listeners2.ResultScreenFragment
import app.ui.listeners2.TemplateEditFragment
import com.dorrino.b2b.activity.TemplateActivity
import com.dorrino.b2b.components.bririRia.fragments.N19ScreenFragment
import com.dorrino.b2b.components.goals.model.Goal
import com.dorrino.b2b.model.ScreenResult16Model
import com.dorrino.b2b.model.ScreenResult8Model
import com.dorrino.b2b.persistence.FirebaseSingleton
import com.dorrino.b2b.utils.LogHelper
import kotlin.jvm.internal.Ref

// kind selects the click handler; the four values are the arguments that handler captured
class ScreenActionClickListener(
    private val target: Any?,
    private val owner: Any?,
    private val extra: Any?,
    private val extra2: Any?,
    private val kind: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (kind) {
            0 -> {
                val clicked = target as Ref.BooleanRef
                val owner = owner as FeedBackViewModel
                val dialogBinding = extra as CardGridBinding
                val parentActivity = extra2 as Activity
                clicked.element = true
                // Same flow as the other listeners' selection handlers, but passing option 5.
                owner.handleSelection(5, dialogBinding, parentActivity)
            }
            1 -> {  // shows the picker that matches the goal type
                val owner = target as N19ScreenFragment
                val timePickerDialog = this.owner as TimePickerDialog
                val weeklyTimePickerDialog = extra as TimePickerDialog
                val datePickerDialog = extra2 as DatePickerDialog
                // Daily uses the first time picker and weekly the second; any other type,
                // including null, gets the date picker.
                when (owner.activityType) {
                    "activity_daily" -> timePickerDialog.show()
                    "activity_weekly" -> weeklyTimePickerDialog.show()
                    else -> datePickerDialog.show()
                }
            }
            2 -> {
                val owner = owner as TemplateActivity
                val saveModel = extra as Ref.ObjectRef<ScreenResult16Model>
                // The goal may be null; then nothing is saved, but navigation still runs.
                val goal = target as Goal?
                val screenFragment = extra2 as ResultScreenFragment
                try {
                    if (goal != null) {
                        // After the first save, each click replaces the last result_16 entry
                        // rather than appending; for example, [x, y] becomes [x, new]. An empty
                        // list makes removeAt throw, and the catch logs it.
                        if (owner.resultsStarted) {
                            if (goal.data.containsKey("result_16"))
                                (goal.data["result_16"] as ArrayList<ScreenResult16Model>).let {
                                    it.removeAt(it.size - 1)
                                    it.add(saveModel.element)
                                    goal.data["result_16"] = it
                                }
                            else {
                                goal.data["result_16"] = arrayListOf<ScreenResult16Model>()
                                (goal.data["result_16"] as ArrayList<ScreenResult16Model>).add(saveModel.element)
                            }
                        } else {
                            // The first save sets resultsStarted and appends, creating the list if
                            // it is absent.
                            owner.resultsStarted = true
                            if (!goal.data.containsKey("result_16"))
                                goal.data["result_16"] = arrayListOf<ScreenResult16Model>()
                            (goal.data["result_16"] as ArrayList<ScreenResult16Model>).add(saveModel.element)
                        }
                        FirebaseSingleton.updateUserOnFirebase()
                        // Scrolls to the newest entry's index, which is size minus one, or to 0
                        // when the value is not a list.
                        owner.scrollToItem(
                            (goal.data["result_16"] as? ArrayList<*>)?.size?.minus(1)
                                ?: 0
                        )
                    }
                    // Returns to goals only when the source extra equals goals; otherwise the flow
                    // finishes.
                    if (owner.intent.hasExtra("source") && (owner.intent.getStringExtra("source") == "goals")
                    )
                        owner.returnToGoals()
                    else
                        owner.finishFlow()
                } catch (e: Exception) {
                    // Logged with the result fragment's tag, and navigation is skipped on failure.
                    LogHelper.e(screenFragment.logTag, "exception", e)
                }
            }
            else -> {
                val clicked = target as Ref.BooleanRef
                val owner = owner as TemplateEditFragment
                val goalId = extra as String
                val it = extra2 as ScreenResult8Model
                // A flagged click shows progress and asks the view model to remove this log entry
                // for goalId. The dayCount observer, built from the fragment and 14, is attached
                // before removeGoalLog is called. An unflagged click only navigates.
                if (clicked.element) {
                    owner.act.showProgress(true)
                    val viewModel = owner.viewModel.value
                    viewModel.dayCount.observe(
                        owner.viewLifecycleOwner,
                        TemplateEditFragment.CallbackObserver(CallbackAdapter(owner, 14))
                    )
                    viewModel.removeGoalLog(it, goalId)
                } else if (owner.act.intent.hasExtra("source") && (owner.act.intent.getStringExtra("source") == "goals"))
                    (owner.act as TemplateActivity).returnToGoals()
                else
                    owner.act.finishFlow()
            }
        }
    }
}
