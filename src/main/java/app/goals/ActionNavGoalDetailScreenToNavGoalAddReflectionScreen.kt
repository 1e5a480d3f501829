/*
 * Describes the navigation action from goal detail to add-reflection, and builds a new Bundle on
 * every read of arguments that holds the goal id, the goal name and the Long date under their
 * property names.
 */
package app.goals

import android.os.Bundle

import androidx.navigation.NavDirections

import com.dorrino.b2b.R

data class ActionNavGoalDetailScreenToNavGoalAddReflectionScreen(
    val goalId: String,
    val goalName: String,
    val date: Long
) : NavDirections {
    override val actionId = R.id.action_nav_goal_detail_to_addReflection

    override val arguments: Bundle
        get() = Bundle().apply {
            putString("goalId", goalId)
            putString("goalName", goalName)
            putLong("date", date)
        }
}
