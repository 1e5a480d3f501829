/*
 * Describes the navigation action from goal detail to the log detail screen, and builds a new
 * argument Bundle on each read of arguments. The log entry is stored as a Parcelable or a
 * Serializable, whichever its class implements. The three core-value and status fields go under
 * snake_case keys, while the other fields keep their camelCase property names, so the receiving
 * screen must read those exact keys.
 */
package app.goals

import android.os.Bundle
import android.os.Parcelable

import androidx.navigation.NavDirections

import com.dorrino.b2b.R
import com.dorrino.b2b.components.goals.model.MotivationalInterview

import java.io.Serializable

data class ActionNavGoalDetailScreenToNavGoalLogDetailScreen(
    val logEntry: MotivationalInterview,
    val existingUserEntryList: Array<String>?,
    val trackId: String,
    val goalId: String,
    val coreValue: String?,
    val coreValueGoalItem: String?,
    val currentStatus: String,
    val date: String
) : NavDirections {
    override val actionId = R.id.action_nav_goal_detail_to_logDetail

    override val arguments: Bundle
        get() = Bundle().apply {
            // The check runs on the declared class, not on the instance, so every call takes the
            // same branch; if the class implemented neither interface, reading arguments would
            // throw instead of building a Bundle.
            if (Parcelable::class.java.isAssignableFrom(MotivationalInterview::class.java)) putParcelable("logEntry", logEntry as Parcelable)
            else if (Serializable::class.java.isAssignableFrom(MotivationalInterview::class.java)) putSerializable("logEntry", logEntry as Serializable)
            else throw UnsupportedOperationException(MotivationalInterview::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            // A null list is stored as a null entry under the key rather than being left out.
            putStringArray("existingUserEntryList", existingUserEntryList)
            putString("trackId", trackId)
            putString("goalId", goalId)
            putString("core_value", coreValue)
            putString("core_value_goal_item", coreValueGoalItem)
            putString("current_status", currentStatus)
            putString("date", date)
        }
}
