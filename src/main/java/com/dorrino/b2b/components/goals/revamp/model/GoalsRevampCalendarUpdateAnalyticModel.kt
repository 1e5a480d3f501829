/*
 * Groups named analytics event bundles with an amount to increment a count by.
 */
package com.dorrino.b2b.components.goals.revamp.model

import android.os.Bundle

data class GoalsRevampCalendarUpdateAnalyticModel(
    val analyticList: ArrayList<Pair<String, Bundle>>,
    val incrementMiCountBy: Int
)
