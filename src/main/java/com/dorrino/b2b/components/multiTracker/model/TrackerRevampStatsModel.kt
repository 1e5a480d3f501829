/*
 * Holds tracker statistics: an optional list of named counts, five nullable mood slots and four
 * counters that start at zero. Every field has a default, so the class can be built with no
 * arguments.
 */
package com.dorrino.b2b.components.multiTracker.model

data class TrackerRevampStatsModel(
    val emotions: ArrayList<TrackerValues>? = null,
    var mood1: TrackerActivities? = null,
    var mood2: TrackerActivities? = null,
    var mood3: TrackerActivities? = null,
    var mood4: TrackerActivities? = null,
    var mood5: TrackerActivities? = null,
    var currentStreak: Int = 0,
    var longestStreak: Int = 0,
    var totalTrackedDays: Int = 0,
    var totalTracks: Int = 0,
)
