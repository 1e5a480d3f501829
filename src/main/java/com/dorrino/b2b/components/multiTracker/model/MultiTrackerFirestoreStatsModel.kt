package com.dorrino.b2b.components.multiTracker.model

/**
 * The mood tracker's counters in the user's tracked-data document: on how many days a mood was
 * logged, when (in seconds) the first one was, and how often each of the five moods was logged.
 * The defaults give the no-argument constructor Firestore needs; no stats read as zero.
 */
data class MultiTrackerFirestoreStatsModel(
    var dayTrackedCount: Int = 0,
    var earliestTrackedDateInSeconds: Long = 0L,
    var mood1TrackCount: Int = 0,
    var mood2TrackCount: Int = 0,
    var mood3TrackCount: Int = 0,
    var mood4TrackCount: Int = 0,
    var mood5TrackCount: Int = 0
)
