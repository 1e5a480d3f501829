/*
 * Runs one of two background jobs picked by type, with the untyped constructor values cast to what
 * that job needs. Type 0 writes a Crashlytics non-fatal event to disk through the coordinator's
 * report persistence, keyed by the event metadata's session ID. Every other type parses a push
 * payload and deletes that campaign's cached image folder.
 */
package app.callbacks5

import android.content.Context
import android.os.Bundle
import android.util.Log
import app.event.EventMetadata
import app.push.CachedImageDeletionLog
import app.push.DeleteCachedImagesLog
import app.push.PersistentClickLog
import app.push.PushHelperLogSupplier
import app.security.FileStorage
import com.google.firebase.crashlytics.internal.common.SessionReportingCoordinator
import com.google.firebase.crashlytics.internal.model.CrashlyticsReport
import repository.PayloadParser
import core.model.SdkInstance

 class ModuleContext(
    val argument: Any?,
    val instance: Any?,
    val event: Any?,
    val logNonFatal: Boolean,
    val type: Int,
) : Runnable {

    override fun run() {
        when (type) {
            0 -> {
                // A value of the wrong class for the chosen type makes these casts throw
                // ClassCastException before any work is done; in the other branch the casts also
                // sit outside the try.
                val controller = argument as SessionReportingCoordinator
                if (Log.isLoggable("FirebaseCrashlytics", 3)) {
                    Log.d("FirebaseCrashlytics", "disk worker: log non-fatal event to persistence", null)
                }
                val eventTracker = event as EventMetadata
                val sessionId = eventTracker.sessionId
                val worker = controller.reportPersistence
                worker.persistEvent(instance as CrashlyticsReport.Session.Event, sessionId, logNonFatal)
            }

            else -> {
                val logNonFatal = logNonFatal
                val context = argument as Context
                val sdkInstance = instance as SdkInstance
                val pushPayload = event as Bundle

                try {
                    sdkInstance.logger.log(
                        message = DeleteCachedImagesLog(pushPayload, logNonFatal)
                    )
                    val campaignPayload = PayloadParser(sdkInstance).parse(pushPayload)
                    val campaignId = campaignPayload.campaignId
                    // Nothing is deleted for a payload whose campaign ID is empty or whitespace;
                    // the run only logs and returns.
                    if (campaignId.isBlank()) {
                        sdkInstance.logger.log(message = CachedImageDeletionLog.INSTANCE)
                        return
                    }
                    // When the flag is set, a persistent campaign keeps its images and the folder
                    // survives.
                    if (campaignPayload.options.isPersistent && logNonFatal) {
                        sdkInstance.logger.log(message = PersistentClickLog.INSTANCE)
                        return
                    }
                    val fileStorage = FileStorage(context, sdkInstance)
                    if (fileStorage.doesDirectoryExists(campaignId)) {
                        fileStorage.deleteFolder(campaignId)
                    }
                } catch (e: Throwable) {
                    sdkInstance.logger.log(1, e, message = PushHelperLogSupplier.INSTANCE)
                }
            }
        }
    }
}
