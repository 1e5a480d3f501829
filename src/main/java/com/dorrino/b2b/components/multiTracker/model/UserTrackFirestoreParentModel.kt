/*
 * Groups two stats objects, each built fresh by default, and neither field accepts null.
 */
package com.dorrino.b2b.components.multiTracker.model

data class UserTrackFirestoreParentModel(
    var multiTrackerStats: MultiTrackerFirestoreStatsModel = MultiTrackerFirestoreStatsModel(),
    var trackerRevampStats: TrackerRevampStatsModel = TrackerRevampStatsModel()
)
