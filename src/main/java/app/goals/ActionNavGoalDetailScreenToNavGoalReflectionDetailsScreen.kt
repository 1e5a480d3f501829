/*
 * Describes the navigation action from goal detail to reflection details, and puts the goal name,
 * the goal id and the Long date into a new Bundle each time arguments is read.
 */
package app.goals

import android.os.Bundle

import androidx.navigation.NavDirections

import com.dorrino.b2b.R

data class ActionNavGoalDetailScreenToNavGoalReflectionDetailsScreen(
    val goalName: String,
    val goalId: String,
    val date: Long
) : NavDirections {
    override val actionId = R.id.action_nav_goal_detail_to_reflectionDetails

    override val arguments: Bundle
        get() = Bundle().apply {
            putString("goalName", goalName)
            putString("goalId", goalId)
            putLong("date", date)
        }
}
