/*
 * Multipurpose observer that reacts to result data by kind, and each branch casts its three
 * constructor arguments to different types. Kind -1 forwards non-null values to a handler. Kind 0
 * fills a result list or shows an empty state. Kind 1 stores and saves three chip texts. Kind 2
 * and any other kind consume a single-use event, then either fetch a goal or save a result built
 * from Utils.timeInSeconds.
 */
package app.ui.listeners2

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.goals.firestore.FirestoreGoalsViewModel
import app.ui.binding2.CardRowBinding
import com.dorrino.b2b.activity.TemplateActivity
import com.dorrino.b2b.components.goals.model.FirestoreGoal
import com.dorrino.b2b.model.ScreenResult1Model
import com.dorrino.b2b.model.ScreenResult3Model
import com.dorrino.b2b.utils.SingleUseEvent
import com.dorrino.b2b.utils.Utils
import com.dorrino.b2b.utils.result17MapToObject
import com.dorrino.b2b.utils.result3ListMapToObject
import kotlin.jvm.internal.Ref
import torlelor.ResultListAdapter

class ResultObserver(
    val binding: Any,
    val host: Any,
    val activity: Any,
    val kind: Int,
) : (Any?) -> Unit {

    /** Hands each non-null value to [handler] (kind -1), e.g. a ScreenResultEventHandler. */
    constructor(handler: (Nothing) -> Any) : this(handler, Unit, Unit, -1)

    override fun invoke(data: Any?) {
        // Each branch relies on its casts, so a kind paired with the wrong argument types fails
        // with a cast exception at the first emission.
        when (kind) {
            -1 -> if (data != null) (binding as (Any) -> Any).invoke(data)
            0 -> {
                val cardRowBinding = binding as CardRowBinding
                val fragment = host as TemplateFragment3
                @Suppress("UNCHECKED_CAST")
                val refreshData = data as List<Any?>?
                if (refreshData != null) {
                    // A null list leaves every view untouched; a non-null one is converted into
                    // ScreenResult3Model items.
                    val f3Model: ArrayList<ScreenResult3Model> = refreshData.result3ListMapToObject()
                    // Show the result list when there are entries, otherwise the empty state
                    if (!f3Model.isNullOrEmpty()) {
                        // A new layout manager and adapter are attached on every non-empty
                        // emission, replacing the previous ones.
                        val layoutManager = LinearLayoutManager(fragment.context, RecyclerView.VERTICAL, false)
                        val recyclerView: (RecyclerView) = cardRowBinding.container as RecyclerView
                        recyclerView.setLayoutManager(layoutManager)
                        val adapter = ResultListAdapter()
                        adapter.resultList = f3Model
                        adapter.activity = activity as TemplateActivity
                        recyclerView.setAdapter(adapter) // activity is TemplateActivity
                        (cardRowBinding.includedRow as View).visibility = View.GONE
                        cardRowBinding.actionButton.visibility = View.VISIBLE
                    } else {
                        (cardRowBinding.includedRow as View).visibility = View.VISIBLE
                        cardRowBinding.actionButton.visibility = View.GONE
                    }
                }
            }
            1 -> {
                @Suppress("UNCHECKED_CAST")
                val chipsDateRef = binding as Ref.ObjectRef<Any?>
                val fragment = host as ScreenResult17Fragment
                val goalId = activity as String
                val event = data as SingleUseEvent<*>
                val initiateActivities = event.getContentIfNotHandled() as Pair<*, *>?
                if (initiateActivities != null && initiateActivities.first as Boolean) {
                    @Suppress("UNCHECKED_CAST")
                    val list = initiateActivities.second as HashMap<String?, Any?>?
                    val result = list!!.result17MapToObject()
                    // The list always has three entries in the order text1, text2, text3, and the
                    // same list instance is stored in the cell and saved.
                    val ll = arrayListOf(result.text1, result.text2, result.text3)
                    chipsDateRef.element = ll
                    fragment.saveResult(goalId, ll)
                }
            }
            2 -> {
                val goalSuccess = binding as GoalSuccessFragment
                val goalsViewModel = host as FirestoreGoalsViewModel
                val goalId = activity as String
                val dataEvent = data as SingleUseEvent<*>
                val initiatePair = dataEvent.getContentIfNotHandled() as Pair<*, *>?
                if (initiatePair != null) {
                    // An existing goal of this result type is fetched instead of saving a new result
                    if (goalSuccess.act.activityData["log"] != true &&
                        (goalSuccess.act.isGoalFlow && !goalSuccess.act.skipGoalCheck ||
                            goalSuccess.act.isRepeatFlow)) {
                        // Reached only when the log entry is not true (a missing or null entry
                        // counts) and either a goal flow without skipGoalCheck or a repeat flow is
                        // active; && binds before || in that test.
                        if ((initiatePair.second as FirestoreGoal?)?.dataTypeKey == "result_1") {
                            goalsViewModel.fetchGoal(goalId, false)
                            goalSuccess.goalFetchPending = true
                        } else {
                            goalSuccess.saveResult(goalId, ScreenResult1Model(Utils.timeInSeconds))
                        }
                    } else {
                        goalSuccess.saveResult(goalId, ScreenResult1Model(Utils.timeInSeconds))
                    }
                }
            }
            else -> {
                // Any kind besides -1, 0, 1 and 2 lands here and treats binding as a
                // GoalsFragment.
                val goalsFragment = binding as GoalsFragment
                val goalsViewModel = host as FirestoreGoalsViewModel
                val goalId = activity as String
                val data = data as SingleUseEvent<*>
                val initiatePair = data.getContentIfNotHandled() as Pair<*, *>?
                if (initiatePair != null) {
                    // A null goal, or a flow that is neither a goal nor a repeat flow, saves
                    // directly.
                    if (initiatePair.second != null && (goalsFragment.act.isGoalFlow || goalsFragment.act.isRepeatFlow)) {
                        if ((initiatePair.second as FirestoreGoal).dataTypeKey == "result_3") {
                            goalsFragment.goalFetchPending = true
                            goalsViewModel.fetchGoal(goalId, false)
                            // Returning right after the fetch request means no result is saved for
                            // this event.
                            return
                        } else {
                            goalsFragment.saveResult(goalId, ScreenResult3Model(Utils.timeInSeconds))
                        }
                    } else {
                        goalsFragment.saveResult(goalId, ScreenResult3Model(Utils.timeInSeconds))
                    }
                }
            }
        }
    }
}
