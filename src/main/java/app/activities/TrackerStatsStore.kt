package app.activities

import com.dorrino.b2b.components.multiTracker.model.MultiTrackerFirestoreStatsModel

/**
 * The user's latest tracker stats as the stats snapshot listener last read them, and where the
 * mood-tracker step stands: it starts PENDING and the listener moves it to COMPLETED once a day is
 * tracked.
 */
object TrackerStatsStore {
    @JvmField
    var stats: MultiTrackerFirestoreStatsModel? = null

    @JvmField
    var state: TrackerState = TrackerState.PENDING
}
