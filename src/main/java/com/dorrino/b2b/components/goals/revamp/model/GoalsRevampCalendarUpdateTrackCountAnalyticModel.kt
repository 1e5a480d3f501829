/*
 * Carries a goal with its current and previous track status as integers, plus an optional update
 * bundle and track entry.
 */
package com.dorrino.b2b.components.goals.revamp.model

import android.os.Bundle

import com.dorrino.b2b.components.goals.model.FirestoreGoal
import com.dorrino.b2b.components.goals.model.GoalDateObj

data class GoalsRevampCalendarUpdateTrackCountAnalyticModel(
    val goal: FirestoreGoal,
    val currentTrackStatus: Int,
    val previousGoalStatus: Int,
    val goalUpdateBundle: Bundle? = null,
    val track: GoalDateObj? = null
)
