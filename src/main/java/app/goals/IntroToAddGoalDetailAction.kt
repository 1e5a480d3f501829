/*
 * Navigation directions to the add goal detail destination that carry one CoreValue under
 * "coreValueArgs".
 */
package app.goals

import android.os.Bundle
import android.os.Parcelable
import com.dorrino.b2b.R
import com.dorrino.b2b.components.goals.revamp.model.CoreValue
import androidx.navigation.NavDirections
import java.io.Serializable

data class IntroToAddGoalDetailAction(
    val coreValue: CoreValue
) : NavDirections {

    /**
     * A new Bundle is built on each read; the checks test the CoreValue class, so the branch is
     * fixed for the type, and a Parcelable check comes first when a type is both.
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

    override val actionId: Int get() = R.id.intro_to_add_goal_detail

    override fun toString(): String = "IntroToAddGoalDetail(coreValueArgs=$coreValue)"

}
