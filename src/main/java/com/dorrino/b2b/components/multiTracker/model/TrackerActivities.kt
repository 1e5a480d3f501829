package com.dorrino.b2b.components.multiTracker.model

/**
 * The activities logged with one mood score in the tracker stats document, each with its count.
 * The default gives the no-argument constructor Firestore needs.
 */
data class TrackerActivities(
    val activities: ArrayList<TrackerValues>? = null
)
