/*
 * Navigation action that carries a goal id, goal name and date to the add reflection destination.
 * Equality, hashing and the argument bundle all use those same three values.
 */
package app.goals

import android.os.Bundle
import androidx.navigation.NavDirections

class NavGoalsListingToAddReflectionAction(
    public val date: Long,
    public val goalId: String,
    public val goalName: String
) : NavDirections {
    /**
     * The same fixed action id is returned on every read, whatever the arguments.
     */
    override val actionId: Int get() = 2131361979

    /**
     * A new Bundle is built on each access, so changes to a returned bundle do not reach later
     * reads; date is stored as a Long.
     */
    public override val arguments: Bundle get() {
        val result = Bundle()
        result.putString("goalId", this.goalId)
        result.putString("goalName", this.goalName)
        result.putLong("date", this.date)
        return result
    }

    public override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is NavGoalsListingToAddReflectionAction) {
            return false
        }
        if (this.goalId != other.goalId) {
            return false
        }
        if (this.goalName != other.goalName) {
            return false
        }
        if (this.date != other.date) {
            return false
        }
        return true
    }

    public override fun hashCode(): Int {
        // The three hashes are combined with multiplier 31 over the same fields that equals
        // compares, so equal actions hash equally. A Long hashes as its two 32-bit halves XORed,
        // so date 5 contributes 5.
        var result = this.goalId.hashCode()
        result = 31 * result + this.goalName.hashCode()
        result = 31 * result + this.date.hashCode()
        return result
    }

    public override fun toString(): String {
        val builder = StringBuilder()
        builder.append("ActionNavGoalsListingToNavGoalAddRefectionScreen(")
        builder.append("goalId=").append(this.goalId).append(", ")
        builder.append("goalName=").append(this.goalName).append(", ")
        builder.append("date=").append(this.date)
        builder.append(")")
        return builder.toString()
    }
}
