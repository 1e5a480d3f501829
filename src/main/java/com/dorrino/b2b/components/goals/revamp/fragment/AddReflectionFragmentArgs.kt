/*
 * Holds the typed arguments for an add-reflection screen and rebuilds them from a navigation
 * Bundle. fromBundle requires goalId, goalName and date. It throws IllegalArgumentException when
 * any of them is absent, or when either string is present but null. isFirstTime is optional and
 * falls back to false. The generated equals compares all four properties, while the custom
 * hashCode mixes only three, so equal objects still hash alike.
 */
package com.dorrino.b2b.components.goals.revamp.fragment

import android.os.Bundle

data class AddReflectionFragmentArgs(
  val date: Long,
  val goalId: String,
  val goalName: String,
  val isFirstTime: Boolean = false
) {
  // Fields are combined in argument order (goalId, goalName, date), not constructor order
  override fun hashCode(): Int = (goalId.hashCode() * 31 + goalName.hashCode()) * 31 + date.hashCode()

  /**
   * The printed name carries a GoalsRevamp prefix that the class name lacks, and isFirstTime is
   * left out of the text.
   */
  override fun toString(): String =
      "GoalsRevampAddReflectionFragmentArgs(goalId=$goalId, goalName=$goalName, date=$date)"

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): AddReflectionFragmentArgs {
      // Sets the loader used to unmarshal values before any key is read.
      bundle.classLoader = AddReflectionFragmentArgs::class.java.classLoader
      // A missing key and a key mapped to null both throw, with different messages, so the caller
      // can tell which case happened.
      val __goalId : String?
      if (bundle.containsKey("goalId")) {
        __goalId = bundle.getString("goalId")
        if (__goalId == null) {
          throw IllegalArgumentException("Argument \"goalId\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"goalId\" is missing and does not have an android:defaultValue")
      }
      val __goalName : String?
      if (bundle.containsKey("goalName")) {
        __goalName = bundle.getString("goalName")
        if (__goalName == null) {
          throw IllegalArgumentException("Argument \"goalName\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"goalName\" is missing and does not have an android:defaultValue")
      }
      val __date : Long
      if (bundle.containsKey("date")) {
        // Bundle.getLong returns 0 rather than throwing if the key holds a non-Long value.
        __date = bundle.getLong("date")
      } else {
        throw IllegalArgumentException("Required argument \"date\" is missing and does not have an android:defaultValue")
      }
      // Optional: a first reflection of the day; absent means false.
      val __isFirstTime : Boolean = if (bundle.containsKey("isFirstTime")) bundle.getBoolean("isFirstTime") else false
      // Bundle values are read in the order goalId, goalName, date but passed in constructor
      // order, so date comes first here.
      return AddReflectionFragmentArgs(__date, __goalId, __goalName, __isFirstTime)
    }
  }
}
