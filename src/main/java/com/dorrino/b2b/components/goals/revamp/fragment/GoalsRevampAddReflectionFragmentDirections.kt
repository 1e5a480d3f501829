/*
 * Wraps the global action to a goal's days list as a NavDirections value: the companion's factory
 * builds the data class, and the navigation component reads actionId and arguments from it when
 * navigate is called.
 */
package com.dorrino.b2b.components.goals.revamp.fragment

import android.os.Bundle
import androidx.navigation.NavDirections
import com.dorrino.b2b.R

/** Navigation actions from the add-reflection screen. */
class GoalsRevampAddReflectionFragmentDirections private constructor() {
    /** The global action to a goal's list of days, from [fromDate] to [toDate]. */
    data class ActionGlobalGoalsRevampDaysListFragment3(
        val goalId: String,
        val firstCount: Int,
        val lastDateTime: Long,
        val lastDateSecond: Long,
        val fromDate: String,
        val toDate: String
    ) : NavDirections {
        override val actionId: Int get() = R.id.action_global_goalsRevampDaysListFragment3

        /**
         * A new Bundle is built on each read, and the destination can only find each value under
         * the exact key string used here.
         */
        override val arguments: Bundle get() = Bundle().apply {
            putString("goalId", goalId)
            putInt("firstCount", firstCount)
            putLong("lastDateTime", lastDateTime)
            putLong("lastDateSecond", lastDateSecond)
            putString("fromDate", fromDate)
            putString("toDate", toDate)
        }
    }

    companion object {
        /**
         * The result is typed as NavDirections, so callers can pass it straight to navigate.
         */
        fun actionGlobalGoalsRevampDaysListFragment3(
            goalId: String,
            firstCount: Int,
            lastDateTime: Long,
            lastDateSecond: Long,
            fromDate: String,
            toDate: String
        ): NavDirections = ActionGlobalGoalsRevampDaysListFragment3(goalId, firstCount, lastDateTime, lastDateSecond, fromDate, toDate)
    }
}
