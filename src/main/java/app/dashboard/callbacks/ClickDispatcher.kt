/*
 * Routes one click to one of several screen-specific handlers, chosen by the integer caseId fixed
 * at construction. Each branch casts target, payload and extra to the types it expects, so the
 * roles of those three fields differ from case to case. Every cast runs outside any try block, so
 * a caller that passes objects that don't match the chosen branch gets a ClassCastException from
 * onClick. The handlers keep no state of their own here; they change selection lists, goal data,
 * screen data or view-model state owned by the receiver. Any caseId outside 0 to 6 falls into the
 * goals-calendar branch.
 */
package app.dashboard.callbacks

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import app.analytics.AnalyticsHelper
import app.callbacks2.FunctionAdapter
import app.callbacks5.TaggedCallback
import app.goals.ActionNavGoalDetailScreenToNavGoalReflectionDetailsScreen
import app.goals.GoalsCalendarFragment
import app.journal.ui.CallbackAdapter
import app.ui.binding2.Screen17Binding
import app.ui.listeners2.ActivityBackFragment2
import app.ui.listeners2.AdvisorFragment
import app.ui.listeners2.ItemSelectionFragment
import app.ui.listeners2.Screen14Fragment
import app.ui.listeners2.Screen17Fragment
import app.ui.listeners2.SlugFragment
import base.BaseFragment
import androidx.core.content.ContextCompat
import com.dorrino.b2b.R
import com.dorrino.b2b.activity.TemplateActivity
import com.dorrino.b2b.components.dashboard.v3Dashboard.fragment.V3DashboardFragment
import com.dorrino.b2b.components.bririRia.data.N12AItemListModel
import com.dorrino.b2b.components.bririRia.fragments.N12AScreenFragment
import com.dorrino.b2b.components.goals.model.GoalDateObj
import com.dorrino.b2b.components.goals.revamp.viewmodel.GoalsRevampViewModel
import com.dorrino.b2b.model.ScreenResult14Model
import com.dorrino.b2b.model.ScreenResult30Model
import com.dorrino.b2b.persistence.FirebaseSingleton
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.utils.fireAnalytics
import app.helpers.BundleHelper as IntentHelper
import androidx.appcompat.widget.PopupMenu
import rows.ListRow

// Click listener shared by several screens; [caseId] selects which handler runs.
class ClickDispatcher(
    val target: Any?,
    val extra: Any?,
    val payload: Any?,
    val caseId: Int,
) : View.OnClickListener {

    /**
     * Takes caseId first and a BaseFragment target, with payload before extra, and forwards them
     * to the primary constructor's order (target, extra, payload, caseId). Callers must not swap
     * payload and extra, because each branch casts them to different types.
     */
    constructor(caseId: Int, target: BaseFragment, payload: Any?, extra: Any?) : this(
        target,
        extra,
        payload,
        caseId
    )

    override fun onClick(view: View) {
        when (caseId) {
            0 -> {
                val receiver = target as V3DashboardFragment
                val version = payload as String
                val dialog = extra as Dialog?

                try {
                    var p = Bundle()
                    p.putString("user_version", version)
                    AnalyticsHelper.logEvent("user_migrate_tour_explore_cta", p)
                    // The flag is cleared before handleDeepLink runs, so a second click on the
                    // same dialog does not start the "db_launch" link again.
                    if (receiver.userVersionFlowPending) {
                        receiver.userVersionFlowPending = false
                        receiver.handleDeepLink("db_launch")
                    }
                    // If the dialog is null, the exception is caught below and only logged, so the
                    // dialog stays open.
                    dialog!!.dismiss()
                } catch (e: Exception) {
                    LogHelper.e(receiver.logTag, e)
                }
            }

            // Toggles the tapped item in receiver.selectedItems and colours its row to match:
            // white when removed, tarawera when added.
            1 -> {
                val receiver = target as N12AScreenFragment
                val item = payload as N12AItemListModel
                val tvItem = extra as View

                // Matches by id rather than by instance, so another object with the same id still
                // counts as selected. For example, with selected ids [3, 7], tapping 7 gives idx 1
                // and removes it, while tapping 9 gives -1 and adds it.
                val idx = receiver.selectedItems.indexOfFirst { it.id == item.id }
                if (idx != -1) {
                    receiver.selectedItems.removeAt(idx)
                    // If the row has no itemViewSelection view, the safe call skips recolouring,
                    // but the list still changes.
                    tvItem.findViewById<View?>(R.id.itemViewSelection)?.setBackgroundColor(
                        ContextCompat.getColor(
                            receiver.requireActivity(),
                            R.color.white
                        )
                    )
                } else {
                    receiver.selectedItems.add(item)
                    tvItem.findViewById<View?>(R.id.itemViewSelection)?.setBackgroundColor(
                        ContextCompat.getColor(
                            receiver.requireActivity(),
                            R.color.tarawera
                        )
                    )
                }
            }

            // Stores this screen's result in the current goal's data under "result_14", then moves
            // the flow forward.
            2 -> {
                val receiver = target as Screen14Fragment
                val activity = extra as TemplateActivity?
                val result = payload as ScreenResult14Model?

                try {
                    val goal = (receiver.activity as TemplateActivity).currentGoal()
                    if (goal != null) {
                        // resultAdded marks that this activity already appended a result, so a
                        // repeat click replaces the last entry instead of adding another. For
                        // example, [a, b] with new result c becomes [a, c].
                        if (activity!!.resultAdded) {
                            if (goal.data.containsKey("result_14")) {
                                (goal.data["result_14"] as ArrayList<ScreenResult14Model?> ).apply {
                                    // On an empty list this removeAt throws
                                    // IndexOutOfBoundsException, which the catch below logs, and
                                    // proceed is then skipped.
                                    removeAt(size - 1)
                                    add(result)
                                    goal.data["result_14"] = this
                                }
                            } else {
                                goal.data["result_14"] = arrayListOf<ScreenResult14Model>()
                                (goal.data["result_14"] as ArrayList<ScreenResult14Model?> ).apply { add(result) }
                            }
                        } else {
                            // Set on the first click so that later clicks take the replace path
                            // above.
                            activity.resultAdded = true
                            if (!goal.data.containsKey("result_14")) {
                                goal.data["result_14"] =
                                    arrayListOf<ScreenResult14Model>()
                            }
                            (goal.data["result_14"] as ArrayList<ScreenResult14Model?> ).apply { add(result) }
                        }
                        FirebaseSingleton.updateUserOnFirebase()
                        // Passes the index of the entry just written, which is size minus 1. If
                        // the stored value is not an ArrayList, the position falls back to 0.
                        activity.setResultPosition((if (goal.data["result_14"] is ArrayList<*>) (goal.data["result_14"] as ArrayList<*>).size else 1) - 1)
                    }
                    val currentActivity = receiver.activity as TemplateActivity
                    // Runs even when there is no current goal, so the screen still advances.
                    currentActivity.proceed()
                } catch (e: Exception) {
                    LogHelper.e(receiver.logTag, "Exception in set on click listener", e)
                }
            }

            3 -> {
                val receiver = target as ActivityBackFragment2
                val parent = payload as String
                val model = extra as ScreenResult30Model

                // Every click marks the screen answered, but only slugs s145 and s148 add or
                // remove a goal log.
                try {
                    receiver.act.setAnswered(true)
                    if (receiver.act.currentSlug()
                            .equals("s145") || receiver.act.currentSlug().equals("s148")
                    ) {
                        // Chooses between removal and addition by resultAdded. The observer is
                        // attached before the view-model call, so it is already registered when
                        // removeGoalLog or addGoalLog runs.
                        if (receiver.act.resultAdded) {
                            receiver.viewModelLazy.value.dayCount.observe(
                                receiver.viewLifecycleOwner,
                                ActivityBackFragment2.LiveDataObserver(FunctionAdapter(receiver, 11))
                            )
                            receiver.viewModelLazy.value.removeGoalLog(model, parent)
                        } else {
                            receiver.act.resultAdded = true
                            receiver.viewModelLazy.value.selectedDayIndex.observe(
                                receiver.viewLifecycleOwner,
                                ActivityBackFragment2.LiveDataObserver(CallbackAdapter(receiver, 13))
                            )
                            receiver.viewModelLazy.value.addGoalLog(model, parent)
                        }
                    }
                } catch (e: Exception) {
                    LogHelper.e(receiver.logTag, "exception", e)
                }
            }

            4 -> {
                val activity = target as TemplateActivity
                val vh = extra as Screen17Binding
                val receiver = payload as Screen17Fragment

                // The input text is saved to screenData before the menu opens, so it is stored
                // even when binding is null and no menu is shown.
                val value = vh.input.text.toString()
                activity.screenData["s17_user_data"] = value
                receiver.binding?.let {
                    it.header.menuButton.let { more ->
                        var popup = PopupMenu(receiver.requireContext(), more as ImageView)
                        popup.getMenuInflater().inflate(R.menu.menu_text_json, popup.menu)
                        // Menu item clicks are handled by TaggedCallback with the receiver and tag
                        // 9.
                        popup.setOnMenuItemClickListener(TaggedCallback(receiver, 9))
                        popup.show()
                    }
                }
            }

            5 -> {
                val receiver = target as SlugFragment
                val activity = extra as TemplateActivity
                val slug = payload as String

                // Continues forward only when the intent has a "source" extra that IntentHelper
                // reports as "goals". In every other case the click acts as a back press.
                if ((receiver.activity as TemplateActivity).intent.hasExtra("source") &&
                    IntentHelper.hasIntentExtra(activity, "source", "goals")
                ) {
                    (receiver.activity as TemplateActivity).openedFromGoals = true
                    if (slug.equals("s12c") || slug.equals(
                            "s12-c"
                        )
                    ) {
                        // Both spellings of the slug open ItemSelectionFragment instead of loading
                        // the next screen.
                        activity.replaceFragment(ItemSelectionFragment())
                    } else {
                        val goal = activity.currentGoal()
                        // Only for this one goal id is "result_3_initial_val" copied into
                        // screenData["list"] before the next screen loads.
                        if (goal!!.getGoalId() == "xe7jcogqngzLjogc87oW") {
                            activity.screenData["list"] =
                                (activity.screenData["result_3_initial_val"] as ArrayList<String> )
                        }
                        activity.loadNextScreen()
                    }
                } else {
                    activity.onBackPressedDispatcher.onBackPressed()
                }
            }

            6 -> {
                val receiver = target as AdvisorFragment
                val slug = payload as String
                val row = extra as ListRow

                // Clears the title, records the slug, notifies the receiver, then removes the
                // tapped row. onItemAdded runs after the slug is already in items.
                receiver.binding?.title?.text = ""
                receiver.items.add(slug)
                receiver.onItemAdded(slug)
                receiver.binding?.container?.removeView(row.view as LinearLayout?)
            }

            else -> {
                // Default branch: saves the edited goal date, opens reflection details for it,
                // closes the dialog, then logs an analytics event.
                val receiver = target as GoalsCalendarFragment
                val updatedGoal = payload as GoalDateObj
                val dialog = extra as Dialog

                receiver.getGoalsViewModel().saveGoal(receiver.viewModel.goalId, updatedGoal)
                // Builds the navigation arguments from the updated date's time value and the goal
                // name and id held by receiver.viewModel.
                val goalAddReflectionBundle = ActionNavGoalDetailScreenToNavGoalReflectionDetailsScreen(
                    date = updatedGoal.date.time,
                    goalName = receiver.viewModel.goalName,
                    goalId = receiver.viewModel.goalId
                )
                receiver.getGoalsViewModel().navigate(goalAddReflectionBundle)
                dialog.dismiss()

                // Looks the goal up in goalsList after saving. If no goal has the id, no analytics
                // event is sent.
                val goal = receiver.getGoalsViewModel().goalsList.find {
                    it.goalId == receiver.viewModel.goalId
                }
                if (goal != null) {
                    val bundle = receiver.getGoalsViewModel().getGoalAnalyticsBundle(goal)
                    // Drops four keys from the helper's bundle; current_status is then set again
                    // below from the updated value.
                    bundle.remove("daily_total_goals_count")
                    bundle.remove("completed_goals_count")
                    bundle.remove("completed_goals_percentage")
                    bundle.remove("current_status")
                    bundle.putString("source", "goals_dashboard")
                    var status = "none"
                    // Maps the value to a status label: 2 gives "done", 3 gives "skip", and any
                    // other value keeps "none". For example, getVal() of 3 logs current_status
                    // "skip".
                    when (updatedGoal.getVal()) {
                        2 -> status = "done"
                        3 -> status = "skip"
                    }
                    bundle.putString("current_status", status)
                    bundle.putBoolean("is_mi", false)
                    fireAnalytics("goals_reflection_view_details", bundle)
                }
            }
        }
    }
}
