/*
 * A background worker fetches splash Lottie animation data on the IO dispatcher, parses it with
 * ChartContent.parseModel, and caches the result in ApplicationPersistence under "splashLottieKey"
 * and "splashLottieBgKey". When parsing yields null, a sentinel value is stored instead of JSON.
 * Any exception is logged and the work is reported as failed.
 */
package com.dorrino.b2b.components.splash.util

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import config.ChartContent
import app.data3.GoalExperimentMigrationUseCase
import com.dorrino.b2b.persistence.ApplicationPersistence
import com.dorrino.b2b.utils.LogHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SplashAnimationCleanupWorkManager(context: Context, workerParams: WorkerParameters):
    CoroutineWorker(context, workerParams) {
    private val logTag = LogHelper.makeLogTag("SplashAnimationWM")

    override suspend fun doWork(): Result = withContext(Dispatchers.IO) {
        try {
            val snapshot = GoalExperimentMigrationUseCase().getLottieAnimationsData()
            val animationData = ChartContent.parseModel(snapshot)
            // Cache the selected splash animation, or mark the cache as empty when none applies
            if (animationData == null) {
                // On this path only the JSON key is overwritten, so any previously stored
                // background colour stays in place.
                ApplicationPersistence.getInstance().setStringValue("splashLottieKey", "splashLottieEmpty")
            } else {
                ApplicationPersistence.getInstance().setStringValue("splashLottieKey", animationData.json)
                ApplicationPersistence.getInstance().setStringValueAsync("splashLottieBgKey", animationData.backgroundColour)
            }
            return@withContext Result.success()
        } catch (e: Exception) {
            LogHelper.e(logTag, e)
            // Failure rather than retry, so WorkManager does not rerun this work after an
            // exception.
            return@withContext Result.failure()
        }
    }
}
