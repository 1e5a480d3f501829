/*
 * Runs one of four unrelated click actions chosen by kind, reusing three untyped slots. target,
 * value and holder are cast to whatever that branch needs, so a caller passing the wrong types for
 * its kind gets a ClassCastException at click time.
 */
package app.familymember

import tracking.UserAttributeHelper
import androidx.compose.runtime.MutableState
import app.dialogs.ShowLoadingAfterDelay
import app.dispatch3.LambdaDispatcher
import app.goals.ActionNavGoalDetailScreenToNavGoalAddReflectionScreen
import com.dorrino.b2b.MyApplication
import com.dorrino.b2b.components.goals.model.FirestoreGoal
import com.dorrino.b2b.components.goals.revamp.fragment.GoalsRevampGoalDetailFragment
import com.dorrino.b2b.components.goals.revamp.viewmodel.GoalsRevampViewModel
import com.dorrino.b2b.utils.fireAnalytics
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import com.dorrino.b2b.utils.ConnectionStatusReceiver

class GoalsAndFamilyActionLambda(
    private val target: Any,
    private val value: Any?,
    private val holder: Any,
    private val kind: Int,
) : Function0<Unit> {
    override fun invoke() {
        val holder = this.holder
        val value = this.value
        val target = this.target
        when (this.kind) {
            // Passes the chosen string to the callback and then flips the boolean state;
            // RelationshipDropdownContent hands in its expanded flag here, so each selection
            // toggles the menu.
            0 -> {
                (target as (String) -> Unit)(value as String)
                (holder as MutableState<Boolean>).value = !holder.value
            }
            1 -> {
                target as MyApplication
                val campaigns = value as List<*>
                val contents = holder as List<*>
                // Both lists are read at index 0 only when both flags are true, so in that case
                // they must be non-empty or the read throws IndexOutOfBoundsException.
                if (MyApplication.Companion.getInstance().isAnalyticsReady &&
                    MyApplication.Companion.getInstance().isAttributionEnabled
                ) {
                    UserAttributeHelper.setUserAttribute(target, "UTM Campaigns", campaigns[0] as Any)
                    UserAttributeHelper.setUserAttribute(target, "UTM Content", contents[0] as Any)
                }
            }
            2 -> {
                target as FirestoreGoal
                holder as GoalsRevampGoalDetailFragment
                val goalId = target.goalId ?: ""
                val goalName = target.goalName ?: ""
                // A null reflection time falls back to the view model's selected date in whole
                // seconds; for example, a time of 5250 ms becomes 5.
                val reflectionTime = value as Long?
                val stdSec = reflectionTime?.toLong() ?: (holder.viewModel.selectedDate.time / 1000)
                holder.viewModel.navigate(
                    ActionNavGoalDetailScreenToNavGoalAddReflectionScreen(goalId, goalName, stdSec)
                )
                // The goal's bundle is reused with three count keys removed, and source plus
                // is_mi=false added, before goals_add_reflection is fired.
                val bundle = holder.viewModel.getGoalAnalyticsBundle(target)
                bundle.remove("daily_total_goals_count")
                bundle.remove("completed_goals_count")
                bundle.remove("completed_goals_percentage")
                bundle.putString("source", "goals_view_details_dialogue")
                bundle.putBoolean("is_mi", false)
                fireAnalytics("goals_add_reflection", bundle)
            }
            else -> {
                // Any kind other than 0, 1 or 2 lands here. With a connection the dispatcher is
                // invoked directly; without one, ShowLoadingAfterDelay runs with the state in a
                // coroutine launched on the given scope.
                target as LambdaDispatcher
                value as CoroutineScope
                holder as MutableState<Boolean>
                if (ConnectionStatusReceiver.isConnected()) {
                    target()
                } else {
                    value.launch { ShowLoadingAfterDelay(holder) }
                }
            }
        }
    }
}
