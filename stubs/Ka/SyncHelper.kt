// Stand-in for MoEngage's internal data-sync helper (not served): runs a background data sync,
// counts failed attempts and reschedules periodic syncs. No network here: a sync sends nothing
// and reports that it did not sync; counts are kept in memory; scheduling only logs.
package Ka

import android.content.Context
import android.util.Log

object SyncHelper {
    private const val TAG = "Core_SyncHelper"

    /** Failed attempts of the data sync so far. */
    @Volatile
    var attemptCount: Int = 0
        private set

    /** Reschedules the periodic syncs. */
    val scheduler: Scheduler = Scheduler()

    /** Runs a [syncType] sync started by [triggerPoint]; false as nothing can be sent from here. */
    fun sync(context: Context, syncType: String, triggerPoint: TriggerPoint): Boolean {
        Log.d(TAG, "sync() : $syncType, $triggerPoint in ${context.packageName}: no data server, nothing sent")
        return false
    }

    /** Records the attempt after [previousCount] (-1 when unknown) as failed. */
    fun updateAttemptCount(context: Context, previousCount: Int) {
        attemptCount = previousCount + 1
        Log.d(TAG, "updateAttemptCount() : $attemptCount")
    }

    /** Schedules the next periodic sync of a type. */
    class Scheduler {
        fun schedule(context: Context, syncType: String) {
            Log.d(TAG, "schedule() : $syncType, no background scheduler in this build")
        }
    }
}
