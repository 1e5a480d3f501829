/*
 * Navigation directions to the preset goals selection that carry one CoreValue under
 * "coreValueArgs"; equality and hashing follow the core value.
 */
package app.goals

import android.os.Bundle
import android.os.Parcelable
import com.dorrino.b2b.components.goals.revamp.model.CoreValue
import androidx.navigation.NavDirections
import java.io.Serializable

data class IntroToSelectPresetGoalsAction(
    val coreValue: CoreValue
) : NavDirections {

    /**
     * The Bundle is rebuilt on every access, Parcelable takes precedence over Serializable, and
     * any other type throws.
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

    override val actionId: Int get() = 2131361961

    override fun toString(): String = "ActionIntroToSelectAmahaGoals(coreValueArgs=$coreValue)"

}
