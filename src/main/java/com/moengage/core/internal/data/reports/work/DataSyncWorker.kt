/*
 * Runs one data sync as a WorkManager job: reads the sync type and trigger point from the input
 * data, runs the sync, records an attempt count on failure and reschedules periodic background
 * syncs. Every path, including missing input and any thrown error, ends in success, so WorkManager
 * never retries a run.
 */
package com.moengage.core.internal.data.reports.work

import Ka.SyncHelper
import Ka.TriggerPoint
import logging.Logger
import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters

class DataSyncWorker(val context: Context, val parameters: WorkerParameters) :
    Worker(context, parameters) {
    val logTag = "Core_DataSyncWorker"

    override fun doWork(): Result {
        try {
            Logger.print { "$logTag doWork(): Data sync worker triggered." }
            val syncType = parameters.inputData.getString("sync_type")
            if (syncType == null) {
                Logger.print { "$logTag doWork(): Data sync aborted, sync type missing." }
                return Result.success()
            }

            val savedTriggerPoint = parameters.inputData.getString("trigger_point")
            if (savedTriggerPoint == null) {
                Logger.print { "$logTag doWork(): Data sync aborted, trigger point missing." }
                return Result.success()
            }
            // valueOf throws on a name that matches no TriggerPoint; the outer catch logs it and
            // the run still reports success.
            val triggerPoint = TriggerPoint.valueOf(savedTriggerPoint)

            Logger.print { "$logTag doWork() : Sync Type: $syncType, Trigger Point: $triggerPoint" }

            val syncSuccess = SyncHelper.sync(applicationContext, syncType, triggerPoint)

            // Errors from recording the attempt or from rescheduling are logged here; a failure in
            // the count update skips the rescheduling step.
            try {
                if (!syncSuccess) {
                    val attemptCount = parameters.inputData.keyValueMap["ATTEMPT_COUNT"]
                    // The count must be stored as an Int; a missing key or any other type, such as
                    // a Long 3, becomes -1.
                    SyncHelper.updateAttemptCount(context, attemptCount as? Int ?: -1)
                }
                // Only the two periodic sync types schedule their next run, and they do so whether
                // or not this sync succeeded.
                if (syncType == "SYNC_TYPE_PERIODIC_BACKGROUND_SYNC" || syncType == "SYNC_TYPE_BACKGROUND_MODE_PERIODIC_SYNC") {
                    Logger.print { "$logTag doWork() : Scheduling background sync if required." }
                    SyncHelper.scheduler.schedule(context, syncType)
                }
            } catch (e: Throwable) {
                Logger.print(1, e) { "$logTag doWork(): " }
            }
        } catch (t: Throwable) {
            Logger.print(1, t) { "$logTag doWork(): " }
        }
        Logger.print { "$logTag doWork(): Data sync worker completed." }
        return Result.success()
    }
}
