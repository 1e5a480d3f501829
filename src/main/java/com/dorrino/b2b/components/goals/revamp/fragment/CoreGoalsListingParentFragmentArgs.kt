/*
 * Wraps a single required CoreValue argument for a core-goals listing screen and rebuilds it from
 * a Bundle. The value must be stored under coreValueArgs and must be non-null, otherwise
 * IllegalArgumentException is thrown.
 */
package com.dorrino.b2b.components.goals.revamp.fragment

import android.os.Bundle
import android.os.Parcelable
import com.dorrino.b2b.components.goals.revamp.model.CoreValue
import java.io.Serializable

data class CoreGoalsListingParentFragmentArgs(
  val coreValueArgs: CoreValue
) {
  /**
   * The printed name carries a GoalsRevamp prefix that the class name lacks.
   */
  override fun toString(): String =
      "GoalsRevampCoreGoalsListingParentFragmentArgs(coreValueArgs=$coreValueArgs)"

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): CoreGoalsListingParentFragmentArgs {
      bundle.classLoader = CoreGoalsListingParentFragmentArgs::class.java.classLoader
      val __coreValueArgs : CoreValue?
      if (bundle.containsKey("coreValueArgs")) {
        // The check is made on the CoreValue class itself, so if it implements neither interface
        // every call throws, even when the key is present.
        if (Parcelable::class.java.isAssignableFrom(CoreValue::class.java) ||
            Serializable::class.java.isAssignableFrom(CoreValue::class.java)) {
          // The cast is to a nullable type so a stored null reaches the check below, while a
          // stored value of another type fails here with ClassCastException.
          __coreValueArgs = bundle.get("coreValueArgs") as CoreValue?
        } else {
          throw UnsupportedOperationException(CoreValue::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__coreValueArgs == null) {
          throw IllegalArgumentException("Argument \"coreValueArgs\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"coreValueArgs\" is missing and does not have an android:defaultValue")
      }
      return CoreGoalsListingParentFragmentArgs(__coreValueArgs)
    }
  }
}
