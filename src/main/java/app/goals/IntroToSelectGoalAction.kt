/*
 * Navigation directions to the select goal destination that carry one CoreValue under
 * "coreValueArgs"; as a data class, two instances are equal when their core values are.
 */
package app.goals

import android.os.Bundle
import android.os.Parcelable
import com.dorrino.b2b.R
import com.dorrino.b2b.components.goals.revamp.model.CoreValue
import androidx.navigation.NavDirections
import java.io.Serializable

data class IntroToSelectGoalAction(
    val coreValue: CoreValue
) : NavDirections {

    /**
     * Each read builds a new Bundle, and a CoreValue that is neither Parcelable nor Serializable
     * makes the read throw UnsupportedOperationException.
     */
    override val arguments: Bundle get() = Bundle().apply {
        when {
            Parcelable::class.java.isAssignableFrom(CoreValue::class.java) ->
                putParcelable("coreValueArgs", coreValue as Parcelable)
            Serializable::class.java.isAssignableFrom(CoreValue::class.java) ->
                putSerializable("coreValueArgs", coreValue as Serializable)
            else -> throw UnsupportedOperationException(CoreValue::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
    }

    override val actionId: Int get() = R.id.intro_to_select_goal

    override fun toString(): String = "IntroToSelectGoal(coreValueArgs=$coreValue)"

}
