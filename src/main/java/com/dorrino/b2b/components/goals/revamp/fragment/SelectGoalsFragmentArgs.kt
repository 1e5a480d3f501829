/*
 * Wraps a single required CoreValue argument for a goal-selection screen and rebuilds it from a
 * Bundle. The value must be present under coreValueArgs and non-null.
 */
package com.dorrino.b2b.components.goals.revamp.fragment

import android.os.Bundle
import android.os.Parcelable
import com.dorrino.b2b.components.goals.revamp.model.CoreValue
import java.io.Serializable

/**
 * Without an override, toString uses the data-class form with the plain class name, unlike the
 * sibling argument classes.
 */
data class SelectGoalsFragmentArgs(
  val coreValueArgs: CoreValue
) {
  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): SelectGoalsFragmentArgs {
      bundle.classLoader = SelectGoalsFragmentArgs::class.java.classLoader
      val __coreValueArgs : CoreValue?
      if (bundle.containsKey("coreValueArgs")) {
        // The check is made on the CoreValue class itself, so if it implements neither interface
        // every call throws.
        if (Parcelable::class.java.isAssignableFrom(CoreValue::class.java) ||
            Serializable::class.java.isAssignableFrom(CoreValue::class.java)) {
          // A stored value of a different type fails this cast with ClassCastException, while a
          // null falls through to the check below.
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
      return SelectGoalsFragmentArgs(__coreValueArgs)
    }
  }
}
