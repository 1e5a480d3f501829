package com.dorrino.b2b.components.multiTracker.model

/**
 * One mood score in the tracker stats document: how many entries were logged with it and the
 * activities logged with it, each with its count. The defaults give the no-argument constructor
 * Firestore needs.
 */
data class TrackerActivities(
    val count: Int = 0,
    val activities: ArrayList<TrackerValues>? = null
)
