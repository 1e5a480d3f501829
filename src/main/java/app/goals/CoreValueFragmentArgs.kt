package app.goals

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.dorrino.b2b.components.goals.revamp.model.CoreValue
import java.io.Serializable

/**
 * Navigation arguments carrying a single CoreValue under the key "coreValueArgs"; equality and
 * hash depend only on that value.
 */
class CoreValueFragmentArgs(
  public val coreValueArgs: CoreValue
): NavDirections {
  public override val arguments: Bundle
    get() {
      val result = Bundle()
      // The type check runs on the class, not the instance, so one branch is fixed for CoreValue;
      // Parcelable wins if both interfaces apply.
      if (Parcelable::class.java.isAssignableFrom(CoreValue::class.java)) {
        result.putParcelable("coreValueArgs", this.coreValueArgs as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(CoreValue::class.java)) {
        result.putSerializable("coreValueArgs", this.coreValueArgs as Serializable)
      } else {
        // Reached only if CoreValue implements neither interface, and then every read of arguments
        // throws.
        throw UnsupportedOperationException(CoreValue::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      return result
    }

  // Navigation action id
  public override val actionId: Int
    get() = 2131363325

  public override fun equals(other: Any?): Boolean {
    if (this === other) {
      return true
    }
    if (other !is CoreValueFragmentArgs) {
      return false
    }
    return coreValueArgs == other.coreValueArgs
  }

  public override fun hashCode(): Int = coreValueArgs.hashCode()

  public override fun toString(): String =
      "GoalCoreListingToSelectAmahaActivityGoalsFragment(coreValueArgs=" + coreValueArgs + ")"
}
