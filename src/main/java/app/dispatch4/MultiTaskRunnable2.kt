// This file uses non-public classes and members of the libraries it came with.
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package app.dispatch4

import android.content.Context
import android.os.Bundle
import android.util.Log
import app.attributes.AttributeDetailSupplier
import app.attributes.InstrumentLogger
import app.callbacks5.ItemListScreen
import app.core.AttributeTracker
import app.core.ObjectTypeChecker
import app.core3.CoreEvaluator
import app.core3.InstanceRegistry
import app.event.EventMetadata
import kotlinx.coroutines.channels.ProducerScope
import com.google.firebase.database.ChildEvent
import app.logger.Logger2
import app.logs.AuthorityErrorLogAction
import app.logs.LoadAuthoritiesLogAction
import app.logs.LogMessageSupplier
import app.logs.SessionExpiryLogSupplier
import app.logs.TemplateLogSupplier
import app.model.Attribute
import app.model.EligibleCampaign
import core.model.SdkInstance
import app.push.PushModule
import app.data2.AttributeRecord
import com.facebook.appevents.iap.InAppPurchaseAutoLogger
import com.facebook.appevents.iap.InAppPurchaseUtils
import com.facebook.internal.FetchedAppSettingsManager
import com.google.firebase.concurrent.DelegatingScheduledExecutorService
import com.google.firebase.concurrent.DelegatingScheduledFuture
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.`DatabaseKt$childEvents$1$listener$1`
import kotlin.jvm.internal.G_2
import logging.LogMessageLambda
import org.json.JSONObject

/**
 * One Runnable that carries several unrelated deferred jobs. switching_field picks the job that
 * run performs, and target, firstArg and secondArg are cast to the types that job expects. A
 * mismatch between the index and the arguments therefore fails with ClassCastException only when
 * run executes, not at construction.
 */
class MultiTaskRunnable2(
    val target: Any?,
    val firstArg: Any?,
    val secondArg: Any?,
    val switching_field: Int
) : Runnable {
    override fun run() {
        // Only 0 to 5 have their own branches; every other value, negatives included, falls to the
        // else branch, which treats the arguments as a push payload.
        when (switching_field) {
            0 -> {
                val executor = this.target as DelegatingScheduledExecutorService
                val callback = this.secondArg as DelegatingScheduledFuture.Completer<*>
                val runnable = this.firstArg as Runnable
                // The runnable and completer are packed into a PooledTaskRunnable and handed to
                // the executor, so this branch only schedules work and returns at once.
                val task = PooledTaskRunnable(0, runnable, callback)
                executor.execute(task)
            }

            1 -> {
                // Case 1 handles an attribute whose value is treated as the user's unique id. It
                // logs the attribute, checks that tracking is allowed for this context, validates
                // the value, and then compares it with the id already stored.
                val tracker = this.target as AttributeTracker
                val context = this.firstArg as Context
                val auth = this.secondArg as Attribute
                val os = auth.value
                val sdkInstance = tracker.sdkInstance
                val instrumentLogger = InstrumentLogger(sdkInstance)
                try {
                    Logger2.log(sdkInstance.logger, 4, null, AttributeDetailSupplier(auth), TemplateLogSupplier(instrumentLogger, 2), 2)
                    if (!ObjectTypeChecker.canTrack(sdkInstance, context)) {
                        Logger2.log(sdkInstance.logger, 2, null, null, SessionExpiryLogSupplier(instrumentLogger, 2), 6)
                    } else if (InstrumentLogger.isValidAgeGroup(os)) {
                        val packageName = auth.name
                        val _instrumentLogger2 = os.toString()
                        // The record is built before branching because both the blocklist log and
                        // the store call use it. Its timestamp is taken here, not when it is
                        // stored.
                        val time = AttributeRecord(
                            System.currentTimeMillis(),
                            packageName,
                            _instrumentLogger2,
                            ObjectTypeChecker.typeOf(os).toString()
                        )
                        val repository = InstanceRegistry.repositoryFor(sdkInstance, context)
                        val storedUniqueId = repository.localStore.getUserUniqueId()
                        // With no stored id, tracking goes through trackUniqueId instead of the
                        // store path below, so no modified-from event is sent.
                        if (storedUniqueId == null) {
                            instrumentLogger.trackUniqueId(context, auth)
                        } else if (storedUniqueId == _instrumentLogger2) {
                            Logger2.log(sdkInstance.logger, 2, null, null, LoadAuthoritiesLogAction(instrumentLogger, 3), 6)
                        } else if (!CoreEvaluator().isTrackedIdAllowed(_instrumentLogger2, sdkInstance.initConfig.tracking.uniqueIdBlocklist)) {
                            Logger2.log(sdkInstance.logger, 2, null, null, { LogMessageLambda(5, instrumentLogger, time).invoke() as String }, 6)
                        } else {
                            // The new id is stored first. The event that follows carries the new
                            // value under the attribute's own name and the previous id under
                            // USER_ID_MODIFIED_FROM.
                            repository.storeUniqueId(time)
                            val dataForEval = JSONObject()
                            dataForEval.put(auth.name, os)
                            dataForEval.put("USER_ID_MODIFIED_FROM", storedUniqueId)
                            ObjectTypeChecker.trackEvent(EligibleCampaign("EVENT_ACTION_USER_ATTRIBUTE", dataForEval), sdkInstance, context)
                        }
                    } else {
                        Logger2.log(sdkInstance.logger, 2, null, null, AuthorityErrorLogAction(instrumentLogger, 3), 6)
                    }
                } catch (exception: Throwable) {
                    // Any Throwable from the steps above is logged and swallowed, so run never
                    // throws for this case.
                    Logger2.log(sdkInstance.logger, 1, exception, null, AuthorityErrorLogAction(instrumentLogger, 4), 4)
                }
            }

            2 -> {
                // Case 2 records firstArg as a non-fatal Throwable, with secondArg as its custom
                // keys, against the current session.
                val controller = (this.target as ItemListScreen).controller
                val thread = Thread.currentThread()
                val time = System.currentTimeMillis()
                val monitor = controller.exceptionMonitor
                // The event is skipped while a monitor exists and is handling an exception. A null
                // monitor counts as not handling.
                if (monitor == null || !monitor.isHandling.get()) {
                    // Milliseconds are cut to whole seconds, so 1234567 ms becomes 1234.
                    val seconds = time / 1000
                    val sessionId = controller.currentSessionId()
                    // With no open session, the event is dropped and only a warning is written.
                    if (sessionId == null) {
                        Log.w("FirebaseCrashlytics", "Tried to write a non-fatal exception while no session was open.", null)
                    } else {
                        val keys = this.secondArg as Map<*, *>
                        // This cast is unchecked. Keys or values that are not Strings fail only
                        // when the map's entries are read as Strings.
                        val metadata = EventMetadata(sessionId, seconds, keys as Map<String, String>)
                        val coordinator = controller.reportCoordinator
                        val concat = "Persisting non-fatal event for session ".plus(sessionId)
                        // Level 2 is Log.VERBOSE, so the message is written only when verbose
                        // logging is enabled for the tag.
                        if (Log.isLoggable("FirebaseCrashlytics", 2)) {
                            Log.v("FirebaseCrashlytics", concat, null)
                        }
                        coordinator.persistEvent(this.firstArg as Throwable, thread, "error", metadata, false)
                    }
                }
            }

            3 -> {
                // Cases 3 to 5 only cast their three arguments and forward them to a static
                // helper.
                InAppPurchaseAutoLogger.a(
                    this.target as G_2,
                    this.firstArg as InAppPurchaseUtils.BillingClientVersion,
                    this.secondArg as Context
                )
            }

            4 -> {
                FetchedAppSettingsManager.a(this.target as Context, this.firstArg as String, this.secondArg as String)
            }

            5 -> {
                `DatabaseKt$childEvents$1$listener$1`.c(this.target as ProducerScope<ChildEvent>, this.firstArg as DataSnapshot, this.secondArg as String)
            }

            else -> {
                // The push payload Bundle is handed to the handler that PushModule returns for
                // this SDK instance.
                val sdkInstance = this.target as SdkInstance
                val context = this.firstArg as Context
                val pushPayload = this.secondArg as Bundle
                PushModule.handlerFor(sdkInstance).handlePayload(context, pushPayload)
            }
        }
    }
}
