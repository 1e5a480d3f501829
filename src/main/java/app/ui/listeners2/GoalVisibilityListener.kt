/*
 * Responds to a goal row's visibility switch being toggled. When the goal is switched on, it may
 * log an analytics event. It then saves the new state on the fragment and restyles the row. The
 * two steps sit in separate try blocks, and a failure in the first returns before the row is
 * touched.
 */
package app.ui.listeners2

import android.os.Bundle
import android.widget.CompoundButton
import androidx.appcompat.widget.SwitchCompat
import app.analytics.AnalyticsHelper
import app.callbacks2.ClickDispatcher7
import app.ui.binding2.GoalItemBinding
import templates.MiniGoalFragment
import com.dorrino.b2b.persistence.FirebaseSingleton
import com.dorrino.b2b.utils.LogHelper

class GoalVisibilityListener(
    val fragment: MiniGoalFragment,
    val binding: GoalItemBinding
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        try {
            // A goal added from a mini course is logged as its own event.
            if (isChecked && fragment.act.torleLor != "") {
                val bundle = Bundle()
                bundle.putString("goal", fragment.goal?.goalName)
                bundle.putString("version", FirebaseSingleton.user?.version)
                bundle.putString("torleLor", fragment.act.torleLor)
                AnalyticsHelper.logEvent("mini_goal_added", bundle)
            } else if (isChecked && fragment.act.isTorleLorActive) {
                val bundle = Bundle()
                bundle.putString("torleLor", fragment.act.torleLor)
                bundle.putString("goal", fragment.goal?.goalName)
                bundle.putString("version", FirebaseSingleton.user?.version)
                AnalyticsHelper.logEvent("add_goal", bundle)
            }
            fragment.isGoalVisible = isChecked
        } catch (e: Exception) {
            LogHelper.e(fragment.logTag, "error setting goal visibility", e)
            // Returning here skips the restyling below, so the row's look is not changed when the
            // state was not stored.
            return
        }

        val holder = binding.container
        val visibilitySwitch = binding.visibilitySwitch as SwitchCompat

        try {
            // When checked, the row is fully opaque and clickable. When unchecked, it is dimmed to
            // half alpha, the switch is disabled, and the row's click listener is removed.
            if (isChecked) {
                visibilitySwitch.isEnabled = true
                holder.alpha = 1f
                visibilitySwitch.alpha = 1f
                // Each time the goal is checked, a new dispatcher replaces any listener already on
                // the row.
                holder.setOnClickListener(ClickDispatcher7(fragment, 27))
            } else {
                visibilitySwitch.isChecked = false
                visibilitySwitch.isEnabled = false
                holder.alpha = 0.5f
                visibilitySwitch.alpha = 0.5f
                holder.setOnClickListener(null)
            }
        } catch (e: Exception) {
            LogHelper.e(fragment.logTag, "error setting goal visibility", e)
        }
    }
}
