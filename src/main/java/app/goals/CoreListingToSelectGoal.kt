/*
 * Navigation action from the core-value listing to goal selection, carrying one CoreValue under
 * the key coreValueArgs. Equality, hash and string form all derive from that single value, so two
 * instances holding equal CoreValues are interchangeable.
 */
package app.goals

import androidx.navigation.NavDirections
import android.os.Bundle
import android.os.Parcelable
import com.dorrino.b2b.R
import com.dorrino.b2b.components.goals.revamp.model.CoreValue
import java.io.Serializable

class CoreListingToSelectGoal(
    val coreValueArgs: CoreValue,
) : NavDirections {
    /**
     * A new Bundle is built on every read. Parcelable is checked before Serializable, and a
     * CoreValue class implementing neither makes this getter throw UnsupportedOperationException.
     */
    override val arguments: Bundle get() = Bundle().apply {
        when {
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

    override val actionId: Int get() = R.id.core_listing_to_select_goal

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CoreListingToSelectGoal) return false

        if (coreValueArgs != other.coreValueArgs) return false

        return true
    }

    override fun hashCode(): Int {
        return coreValueArgs.hashCode()
    }

    override fun toString(): String {
        return "CoreListingToSelectGoal(coreValueArgs=$coreValueArgs)"
    }
}
