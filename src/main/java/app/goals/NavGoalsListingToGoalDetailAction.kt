/*
 * Navigation action that carries a goal id, goal name and course name to the goal detail
 * destination. Equality, hashing and the argument bundle all use those same three strings.
 */
package app.goals

import android.os.Bundle
import androidx.navigation.NavDirections

class NavGoalsListingToGoalDetailAction(
    public val goalId: String,
    public val goalName: String,
    public val courseName: String
) : NavDirections {
    /**
     * The same fixed action id is returned on every read, whatever the arguments.
     */
    override val actionId: Int get() = 2131361980

    /**
     * A new Bundle is built on each access, so changes to a returned bundle do not reach later
     * reads.
     */
    public override val arguments: Bundle get() {
        val result = Bundle()
        result.putString("goalId", this.goalId)
        result.putString("goalName", this.goalName)
        result.putString("courseName", this.courseName)
        return result
    }

    public override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is NavGoalsListingToGoalDetailAction) {
            return false
        }
        if (this.goalId != other.goalId) {
            return false
        }
        if (this.goalName != other.goalName) {
            return false
        }
        if (this.courseName != other.courseName) {
            return false
        }
        return true
    }

    public override fun hashCode(): Int {
        // The string hashes are folded with multiplier 31 in field order. For example, goalId "a",
        // goalName "b" and courseName "c" give (97×31+98)×31+99 = 96354. Since equals compares the
        // same fields, equal actions hash equally.
        var result = this.goalId.hashCode()
        result = 31 * result + this.goalName.hashCode()
        result = 31 * result + this.courseName.hashCode()
        return result
    }

    public override fun toString(): String {
        val builder = StringBuilder()
        builder.append("ActionNavGoalsListingToNavGoalDetailScreen(")
        builder.append("goalId=").append(this.goalId).append(", ")
        builder.append("goalName=").append(this.goalName).append(", ")
        builder.append("courseName=").append(this.courseName)
        builder.append(")")
        return builder.toString()
    }
}
