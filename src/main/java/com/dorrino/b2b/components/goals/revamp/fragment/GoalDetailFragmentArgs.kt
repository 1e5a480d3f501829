/*
 * Holds three required string arguments for a goal-detail screen and rebuilds them from a Bundle.
 * Each key is read in turn and must be present with a non-null value. The first failing key stops
 * the read with IllegalArgumentException, so later keys are never checked.
 */
package com.dorrino.b2b.components.goals.revamp.fragment

import android.os.Bundle

data class GoalDetailFragmentArgs(
  val goalId: String,
  val goalName: String,
  val courseName: String
) {
  /**
   * The printed name carries a GoalsRevamp prefix that the class name lacks.
   */
  override fun toString(): String =
      "GoalsRevampGoalDetailFragmentArgs(goalId=$goalId, goalName=$goalName, courseName=$courseName)"

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): GoalDetailFragmentArgs {
      // Sets the loader used to unmarshal the Bundle before its values are read.
      bundle.classLoader = GoalDetailFragmentArgs::class.java.classLoader
      // For example, a Bundle holding goalId and courseName but no goalName throws the
      // missing-goalName error, and courseName is never read.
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
      val __courseName : String?
      if (bundle.containsKey("courseName")) {
        __courseName = bundle.getString("courseName")
        if (__courseName == null) {
          throw IllegalArgumentException("Argument \"courseName\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"courseName\" is missing and does not have an android:defaultValue")
      }
      // The values are passed in the same order as the constructor parameters.
      return GoalDetailFragmentArgs(__goalId, __goalName, __courseName)
    }
  }
}
