package com.dorrino.b2b.components.goals.revamp.fragment

import android.os.Bundle
import androidx.navigation.NavDirections
import com.dorrino.b2b.R

/** Navigation actions from the all-goals listing. */
class GoalsRevampAllGoalListingFragmentDirections private constructor() {
    /** The global action to the core value detail screen, carrying its label, goal id and icon url. */
    data class ActionGlobalGoalsRevampCoreValueDetailFragment(
        val label: String,
        val goalId: String,
        val iconUrl: String
    ) : NavDirections {
        override val actionId: Int get() = R.id.action_global_goalsRevampCoreValueDetailFragment

        override val arguments: Bundle get() = Bundle().apply {
            putString("label", label)
            putString("goalId", goalId)
            putString("iconUrl", iconUrl)
        }
    }

    companion object {
        fun actionGlobalGoalsRevampCoreValueDetailFragment(label: String, goalId: String, iconUrl: String): NavDirections =
            ActionGlobalGoalsRevampCoreValueDetailFragment(label, goalId, iconUrl)
    }
}
