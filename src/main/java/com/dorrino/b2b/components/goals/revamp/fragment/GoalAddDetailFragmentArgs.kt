package com.dorrino.b2b.components.goals.revamp.fragment

import com.dorrino.b2b.components.goals.revamp.model.CoreValue

/**
 * Carries the core value chosen for the goal detail screen.
 */
data class GoalAddDetailFragmentArgs(
    val coreValueArgs: CoreValue
)
