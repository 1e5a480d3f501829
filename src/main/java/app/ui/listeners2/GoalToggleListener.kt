/*
 * Reacts to a compound button's checked change in one of two modes, chosen by type. In goal mode
 * it stores the new state in a shared boolean ref and on the screen, logs at most one analytics
 * event, and then styles the row as enabled or dimmed. In any other mode it writes a state value
 * onto the matching item of a list.
 */
package app.ui.listeners2

import android.os.Bundle
import android.widget.CompoundButton
import app.analytics.AnalyticsHelper
import app.ui.binding2.GoalSwitchHolder
import app.callbacks2.ClickDispatcher7
import com.dorrino.b2b.model.ScreenResult23Model
import com.dorrino.b2b.persistence.FirebaseSingleton
import com.dorrino.b2b.utils.LogHelper
import java.io.Serializable
import kotlin.jvm.internal.Ref

// Type 0 handles a goal's visibility switch; any other type updates the state of a todo item
class GoalToggleListener(
    val owner: Any, val data: Serializable, val target: Any, val type: Int
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        // The casts run before any try block, so an owner, data or target of the wrong type throws
        // out of the listener.
        when (type) { 0 -> { val screen = owner as GoalScreen
        val checkedRef = data as Ref.BooleanRef
        val view = target as GoalSwitchHolder
                // Without a goal, neither the shared ref nor the row is touched.
                if (screen.goal == null) return
                try {
                    // Writing through the ref lets any holder of the same BooleanRef read the
                    // latest state.
                    checkedRef.element = isChecked
                    screen.goalVisible = checkedRef.element
                    // A non-empty torleLor logs "mini_goal_added" and skips "add_goal", so a
                    // single check logs at most one event.
                    if (checkedRef.element && screen.act.torleLor != "") {
                        val bundle = Bundle()
                        bundle.putString("goal", screen.goal?.goalName)
                        bundle.putString("version", FirebaseSingleton.user?.version)
                        bundle.putString("torleLor", screen.act.torleLor)
                        AnalyticsHelper.logEvent("mini_goal_added", bundle)
                    } else if (checkedRef.element && screen.act.shouldLogAddGoal) {
                        val bundle = Bundle()
                        bundle.putString("torleLor", screen.act.torleLor)
                        bundle.putString("goal", screen.goal?.goalName)
                        bundle.putString("version", FirebaseSingleton.user?.version)
                        AnalyticsHelper.logEvent("add_goal", bundle)
                    }
                } catch (e: Exception) {
                    LogHelper.e(screen.logTag, "error setting goal visibility", e)
                    // A failure while storing the state or logging an event returns here and skips
                    // the row styling below.
                    return
                }
                try {
                    if (checkedRef.element) {
                        view.goalSwitch.isEnabled = true
                        view.itemView.alpha = 1.0f
                        view.goalSwitch.alpha = 1.0f
                        view.itemView.setOnClickListener(ClickDispatcher7(screen, 28))
                    } else {
                        // When unchecked, the switch is disabled and the row's click listener is
                        // removed, so neither the row's own switch nor a click on it acts
                        // afterwards.
                        view.goalSwitch.isChecked = false
                        view.goalSwitch.isEnabled = false
                        view.itemView.alpha = 0.5f
                        view.goalSwitch.alpha = 0.5f
                        view.itemView.setOnClickListener(null)
                    }
                } catch (e: Exception) {
                    LogHelper.e(screen.logTag, "error setting goal visibility", e)
                } }
            else -> {
                val list = owner as ArrayList<ScreenResult23Model>
                val item = data as ScreenResult23Model
                // The to-do step's own state for a checked to-do: TodoListFragment's active state,
                // the to-do result step's completed state.
                val checkedState = (target as? app.templates.ScreenResultFragment)?.completedState
                    ?: (target as TodoListFragment).activeState
                // indexOf matches by equals and returns the first equal item, so the item must be
                // in the list for the lookup to succeed; an unchecked box resets the state to 0.
                list[list.indexOf(item)].state = if (isChecked) checkedState else 0L; }
        }
    }
}
