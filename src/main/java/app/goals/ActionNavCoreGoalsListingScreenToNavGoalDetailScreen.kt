/*
 * Navigation action from the core-goals listing to a goal's detail screen, carrying the goal id,
 * goal name and course name as string arguments. The arguments getter builds a new Bundle on each
 * read, and its keys must match the destination's argument names.
 */
package app.goals

import androidx.navigation.NavDirections
import android.os.Bundle
import com.dorrino.b2b.R

class ActionNavCoreGoalsListingScreenToNavGoalDetailScreen(
    val goalId: String,
    val goalName: String,
    val courseName: String,
) : NavDirections {
    override val arguments: Bundle get() = Bundle().apply {
        putString("goalId", goalId)
        putString("goalName", goalName)
        putString("courseName", courseName)
    }

    override val actionId: Int get() = R.id.action_nav_coreGoalsListingScreen_to_nav_goalDetailScreen

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ActionNavCoreGoalsListingScreenToNavGoalDetailScreen) return false

        if (goalId != other.goalId) return false
        if (goalName != other.goalName) return false
        if (courseName != other.courseName) return false

        return true
    }

    override fun hashCode(): Int {
        // A standard 31-multiplier fold: the result is (goalId.hash * 31 + goalName.hash) * 31 +
        // courseName.hash, covering the same three fields that equals compares.
        var result = goalId.hashCode()
        result = 31 * result + goalName.hashCode()
        result = 31 * result + courseName.hashCode()
        return result
    }

    override fun toString(): String {
        return "ActionNavCoreGoalsListingScreenToNavGoalDetailScreen(goalId=$goalId, goalName=$goalName, courseName=$courseName)"
    }
}
