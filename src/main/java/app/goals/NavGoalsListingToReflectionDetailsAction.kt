/*
 * Navigation action that carries a goal name, goal id and date to the reflection details
 * destination. Equality, hashing and the argument bundle all use those same three values.
 */
package app.goals

import android.os.Bundle
import androidx.navigation.NavDirections

class NavGoalsListingToReflectionDetailsAction(
    public val date: Long,
    public val goalName: String,
    public val goalId: String
) : NavDirections {
    /**
     * The same fixed action id is returned on every read, whatever the arguments.
     */
    override val actionId: Int get() = 2131361981

    /**
     * A new Bundle is built on each access, so changes to a returned bundle do not reach later
     * reads; date is stored as a Long.
     */
    public override val arguments: Bundle get() {
        val result = Bundle()
        result.putString("goalName", this.goalName)
        result.putString("goalId", this.goalId)
        result.putLong("date", this.date)
        return result
    }

    public override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is NavGoalsListingToReflectionDetailsAction) {
            return false
        }
        if (this.goalName != other.goalName) {
            return false
        }
        if (this.goalId != other.goalId) {
            return false
        }
        if (this.date != other.date) {
            return false
        }
        return true
    }

    public override fun hashCode(): Int {
        // The hash starts from goalName rather than goalId, so it differs from the add reflection
        // action's hash for the same values. It still agrees with this class's equals, which
        // compares the same three fields.
        var result = this.goalName.hashCode()
        result = 31 * result + this.goalId.hashCode()
        result = 31 * result + this.date.hashCode()
        return result
    }

    public override fun toString(): String {
        val builder = StringBuilder()
        builder.append("ActionNavGoalsListingToNavGoalReflectionDetailsScreen(")
        builder.append("goalName=").append(this.goalName).append(", ")
        builder.append("goalId=").append(this.goalId).append(", ")
        builder.append("date=").append(this.date)
        builder.append(")")
        return builder.toString()
    }
}
