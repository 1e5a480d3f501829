/*
 * Carries the arguments for a log-detail screen: a MotivationalInterview entry, a string array,
 * and six strings. fromBundle reads all eight keys, and every key must be present. Two of them,
 * core_value and core_value_goal_item, may hold null; the other six must be non-null. The entry
 * goes through a Parcelable or Serializable check before being cast.
 */
package com.dorrino.b2b.components.goals.revamp.fragment

import android.os.Bundle
import android.os.Parcelable
import com.dorrino.b2b.components.goals.model.MotivationalInterview
import java.io.Serializable

/**
 * Because existingUserEntryList is an Array, the generated equals and hashCode compare it by
 * reference, not by content.
 */
data class LogDetailFragmentArgs(
  val logEntry: MotivationalInterview,
  val existingUserEntryList: Array<String>,
  val trackId: String,
  val goalId: String,
  val coreValue: String?,
  val coreValueGoalItem: String?,
  val currentStatus: String,
  val date: String
) {
  /**
   * contentToString prints the array elements rather than the array's identity hash.
   */
  override fun toString(): String =
      "GoalsRevampLogDetailFragmentArgs(logEntry=$logEntry, existingUserEntryList=" +
          existingUserEntryList.contentToString() + ", trackId=$trackId, goalId=$goalId, " +
          "coreValue=$coreValue, coreValueGoalItem=$coreValueGoalItem, currentStatus=$currentStatus, date=$date)"

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): LogDetailFragmentArgs {
      bundle.classLoader = LogDetailFragmentArgs::class.java.classLoader
      val __logEntry : MotivationalInterview?
      if (bundle.containsKey("logEntry")) {
        // The check is made on the MotivationalInterview class itself, so if it implements neither
        // interface every call throws, even when logEntry is present.
        if (Parcelable::class.java.isAssignableFrom(MotivationalInterview::class.java) ||
            Serializable::class.java.isAssignableFrom(MotivationalInterview::class.java)) {
          // The cast is nullable so a stored null reaches the check below, while a stored value of
          // another type fails with ClassCastException.
          __logEntry = bundle.get("logEntry") as MotivationalInterview?
        } else {
          throw UnsupportedOperationException(MotivationalInterview::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__logEntry == null) {
          throw IllegalArgumentException("Argument \"logEntry\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"logEntry\" is missing and does not have an android:defaultValue")
      }
      val __existingUserEntryList : Array<String>?
      if (bundle.containsKey("existingUserEntryList")) {
        // Bundle.getStringArray returns null when the key holds something other than a String
        // array, so that case also ends in the non-null error below.
        __existingUserEntryList = bundle.getStringArray("existingUserEntryList")
        if (__existingUserEntryList == null) {
          throw IllegalArgumentException("Argument \"existingUserEntryList\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"existingUserEntryList\" is missing and does not have an android:defaultValue")
      }
      val __trackId : String?
      if (bundle.containsKey("trackId")) {
        __trackId = bundle.getString("trackId")
        if (__trackId == null) {
          throw IllegalArgumentException("Argument \"trackId\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"trackId\" is missing and does not have an android:defaultValue")
      }
      val __goalId : String?
      if (bundle.containsKey("goalId")) {
        __goalId = bundle.getString("goalId")
        if (__goalId == null) {
          throw IllegalArgumentException("Argument \"goalId\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"goalId\" is missing and does not have an android:defaultValue")
      }
      // The key is core_value in snake case, unlike the property name. Only the key's presence is
      // enforced, so a stored null passes through as a null coreValue.
      val __coreValue : String?
      if (bundle.containsKey("core_value")) {
        __coreValue = bundle.getString("core_value")
      } else {
        throw IllegalArgumentException("Required argument \"core_value\" is missing and does not have an android:defaultValue")
      }
      // As with core_value, the key must exist but its value may be null.
      val __coreValueGoalItem : String?
      if (bundle.containsKey("core_value_goal_item")) {
        __coreValueGoalItem = bundle.getString("core_value_goal_item")
      } else {
        throw IllegalArgumentException("Required argument \"core_value_goal_item\" is missing and does not have an android:defaultValue")
      }
      val __currentStatus : String?
      if (bundle.containsKey("current_status")) {
        __currentStatus = bundle.getString("current_status")
        if (__currentStatus == null) {
          throw IllegalArgumentException("Argument \"current_status\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"current_status\" is missing and does not have an android:defaultValue")
      }
      // Here date is read as a String, whereas the add-reflection arguments store date as a Long.
      val __date : String?
      if (bundle.containsKey("date")) {
        __date = bundle.getString("date")
        if (__date == null) {
          throw IllegalArgumentException("Argument \"date\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"date\" is missing and does not have an android:defaultValue")
      }
      // The arguments follow the constructor order, which matches the order in which the keys were
      // read.
      return LogDetailFragmentArgs(__logEntry, __existingUserEntryList, __trackId, __goalId,
          __coreValue, __coreValueGoalItem, __currentStatus, __date)
    }
  }
}
