package com.dorrino.b2b.components.goals.revamp.utils

import android.os.Bundle
import com.dorrino.b2b.components.goals.model.FirestoreGoal
import com.dorrino.b2b.components.goals.revamp.viewmodel.GoalsRevampViewModel

/** Builds the analytics parameters that describe a goal. */
class GoalBundleFactory {

    fun createBundle(goal: FirestoreGoal): Bundle = Bundle().apply {
        putString(
            "core_value",
            if (goal.isCoreValue == true) GoalsRevampViewModel.getCoreValueName(goal.coreValueId) else "Evergreen Activities"
        )
        putString(
            "core_value_goal_item",
            if (goal.isCoreValue == true && goal.presetGoalId.isNullOrBlank()) "custom" else goal.goalName
        )
        putBoolean("is_intention_statement_added", !goal.intentionStatement.isNullOrBlank())
        putBoolean("is_note_added", !goal.additionalNotes.isNullOrBlank())
    }
}
