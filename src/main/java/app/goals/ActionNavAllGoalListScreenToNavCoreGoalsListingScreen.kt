/*
 * Navigation action that carries one CoreValue from the all-goals list screen to the core-goals
 * listing screen. Navigation reads actionId to pick the graph action and reads arguments to fill
 * the destination's bundle. Equality and hashing depend only on the carried value.
 */
package app.goals

import androidx.navigation.NavDirections
import android.os.Bundle
import android.os.Parcelable
import com.dorrino.b2b.R
import com.dorrino.b2b.components.goals.revamp.model.CoreValue
import java.io.Serializable

class ActionNavAllGoalListScreenToNavCoreGoalsListingScreen(
    val coreValueArgs: CoreValue,
) : NavDirections {
    override val arguments: Bundle get() = Bundle().apply {
        when {
            // The type check runs against the CoreValue class, not the instance, so every call
            // takes the same branch. Parcelable wins if CoreValue implements both interfaces, and
            // if it implements neither, reading arguments throws.
            Parcelable::class.java.isAssignableFrom(CoreValue::class.java) -> {
                putParcelable("coreValueArgs", coreValueArgs as Parcelable)
            }
            Serializable::class.java.isAssignableFrom(CoreValue::class.java) -> {
                putSerializable("coreValueArgs", coreValueArgs as Serializable)
            }
            else -> {
                throw UnsupportedOperationException(CoreValue::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
            }
        }
    }

    override val actionId: Int get() = R.id.action_nav_allGoalListScreen_to_nav_coreGoalsListingScreen

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ActionNavAllGoalListScreenToNavCoreGoalsListingScreen) return false

        if (coreValueArgs != other.coreValueArgs) return false

        return true
    }

    override fun hashCode(): Int {
        return coreValueArgs.hashCode()
    }

    override fun toString(): String {
        return "ActionNavAllGoalListScreenToNavCoreGoalsListingScreen(coreValueArgs=$coreValueArgs)"
    }
}
