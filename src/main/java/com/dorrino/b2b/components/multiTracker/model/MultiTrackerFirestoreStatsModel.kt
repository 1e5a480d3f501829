package com.dorrino.b2b.components.multiTracker.model

/**
 * The mood tracker's counters in the user's tracked-data document: on how many days a mood was
 * logged and when (in seconds) the first one was. The defaults give the no-argument constructor
 * Firestore needs; no stats read as zero.
 */
data class MultiTrackerFirestoreStatsModel(
    var dayTrackedCount: Int = 0,
    var earliestTrackedDateInSeconds: Long = 0L
)
