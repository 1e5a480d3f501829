/*
 * Carries three untyped inputs and an index, and run casts them to whatever the chosen branch
 * needs: a listener callback, a self-handled campaign request, chip selection in two course views,
 * completing a Bolts task, allocating a Firestore query target, and a push-triggered sync with a
 * log switch. The casts sit before any try block, so a wrong argument type escapes run as
 * ClassCastException. Every branch except index 5 wraps its main work in a try.
 */
package inapp

import android.content.Context
import android.view.View
import android.widget.HorizontalScrollView

import app.binding.CourseFilterBinding
import app.ui.binding2.CourseViewHolder
import app.callbacks.ActionListener
import app.campaigns.CampaignFailureLogMessage
import app.campaigns.CampaignLogMessage
import app.core.HandlerLogMessage
import app.core.SyncLogMessage
import app.datasync.DataSyncHelper
import app.datasync.SyncType
import app.errors.SyncErrorLogMessage
import app.jobs.SdkRunnable
import app.library.CourseFilterHost
import app.logconfig.LogConfig
import app.messages.IndexedLogMessage
import inapp.action.ActionData
import app.core3.InstanceRegistry
import app.push.PushInstanceProvider
import app.push.PushProcessor
import app.push.PushSyncHandler
import app.pushmodel.NotificationPayload
import app.storage.StorageLogMessage
import app.sync.SyncTypeLogMessage
import app.executor.SdkTask
import app.core.ContextUtils

import com.facebook.bolts.CancellationToken
import com.facebook.bolts.Task
import com.facebook.bolts.TaskCompletionSource
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.google.firebase.firestore.core.Target
import com.google.firebase.firestore.local.LocalStore
import com.google.firebase.firestore.local.QueryPurpose
import com.google.firebase.firestore.local.TargetData
import com.dorrino.b2b.components.libraryExperiment.fragment.LibraryAllShortCoursesFragment
import com.dorrino.b2b.utils.LogHelper

import java.lang.ref.WeakReference
import java.util.concurrent.Callable

import kotlin.jvm.internal.Ref

import org.json.JSONObject

// Runs one of several deferred tasks, chosen by index.
class TaskDispatchRunnable(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val index: Int
) : Runnable {
    override fun run() {
        when (index) {
            // Index 0 calls the listener and logs any Throwable, errors included, at level 1
            // through the handler's logger, so a failing listener does not propagate out of run.
            0 -> {
                val listener = first as ActionListener
                val data = second as ActionData
                val handler = third as ActionHandler
                try {
                    listener.onAction(data)
                } catch (e: Throwable) {
                    handler.sdkInstance.logger.log(1, e, message = ActionHandler.ListenerErrorMessage(handler))
                }
            }

            // Index 1: each refusal below, and any exception, answers the callback with the empty
            // list declared next.
            1 -> {
                val events = emptyList<Nothing>()
                val context = first as Context
                val controller = second as InAppController
                val instance = controller.sdkInstance
                val callback = third as SelfHandledCampaignsListener
                try {
                    if (InAppInstanceProvider.getRepository(instance, context).isInAppEnabled()) {
                        // Proceeds while sync is still running or once it has succeeded; a
                        // finished but failed sync falls to the else branch and gets the empty
                        // list.
                        if (!controller.isSyncComplete || controller.isSyncSuccessful) {
                            if (!controller.isSyncComplete) {
                                instance.logger.log(message = CampaignLogMessage(controller, 5))
                                // Only one callback waits at a time. A still-reachable earlier
                                // callback gets the empty list before it is replaced, and the new
                                // one is held by WeakReference, so if it has been collected, get
                                // returns null and nothing is sent.
                                val previousCallback = InAppInstanceProvider.getCache(instance).pendingSelfHandledListener.get()
                                if (previousCallback != null) {
                                    InAppUtils.notifySelfHandledListener(instance, events, null, previousCallback)
                                }
                                controller.hasPendingSelfHandledRequest = true
                                InAppInstanceProvider.getCache(instance).pendingSelfHandledListener = WeakReference(callback)
                                instance.logger.log(message = ControllerLogMessage(controller, 0))
                            } else {
                                // With sync done and successful, the lookup goes to the task
                                // handler as a named task built with the context from
                                // ContextUtils.getAppContext and the callback.
                                instance.taskHandler.submit(
                                    SdkTask(
                                        "INAPP_GET_SELF_HANDLED_CAMPAIGNS_TASK",
                                        true,
                                        SdkRunnable(
                                            ContextUtils.getAppContext(context),
                                            instance,
                                            callback,
                                            1
                                        )
                                    )
                                )
                            }
                        } else {
                            instance.logger.log(message = StorageLogMessage(controller, 7))
                            InAppUtils.notifySelfHandledListener(instance, events, null, callback)
                        }
                    } else {
                        instance.logger.log(message = IndexedLogMessage(controller, 5))
                        InAppUtils.notifySelfHandledListener(instance, events, null, callback)
                    }
                } catch (e: Throwable) {
                    // Any Throwable from the checks, the repository lookup included, is logged,
                    // and the callback still gets the empty list.
                    instance.logger.log(message = CampaignFailureLogMessage(controller, 7))
                    InAppUtils.notifySelfHandledListener(instance, events, null, callback)
                }
            }

            // Index 2 selects, and scrolls to, the chip whose tag equals the section value, but
            // only while the fragment is added.
            2 -> {
                val fragment = first as LibraryAllShortCoursesFragment
                val binding = second as CourseFilterBinding
                val chipGroup = binding.chipGroup as ChipGroup
                val section = third as Ref.ObjectRef<*>
                try {
                    if (!fragment.isAdded) {
                        return
                    }
                    // A missing tag makes findViewWithTag return null and this hard cast throw;
                    // the exception is caught below and logged, whereas index 3 returns quietly.
                    val selectedView = chipGroup.findViewWithTag<View>(section.element) as Chip
                    chipGroup.check(selectedView.id)
                    val scrollView = binding.scrollView as HorizontalScrollView
                    // The x target is the chip's left minus the chip's and the group's left
                    // padding, so left 300 with paddings 16 and 8 gives 276; y is the chip's top.
                    scrollView.smoothScrollTo(
                        selectedView.left - (selectedView.paddingLeft + chipGroup.paddingLeft),
                        selectedView.top
                    )
                } catch (e: Exception) {
                    LogHelper.e(fragment.logTag, e)
                }
            }

            // Index 3 does the same chip selection for a view holder, with no attached check, and
            // logs errors under the host's tag.
            3 -> {
                val holder = first as CourseViewHolder
                val chipGroup = holder.chipGroup as ChipGroup
                val section = second as Ref.ObjectRef<*>
                val host = third as CourseFilterHost
                try {
                    // A missing or non-Chip view ends run without logging.
                    val chip = chipGroup.findViewWithTag<View>(section.element) as? Chip ?: return
                    chipGroup.check(chip.id)
                    val scrollView = holder.scrollView as HorizontalScrollView
                    scrollView.smoothScrollTo(
                        chip.left - (chip.paddingLeft + chipGroup.paddingLeft),
                        chip.top
                    )
                } catch (e: Exception) {
                    LogHelper.e(host.logTag, e)
                }
            }

            // Index 4 completes the source with the callable's outcome; if the token already asks
            // for cancellation, it cancels the source without calling the callable.
            4 -> {
                @Suppress("UNCHECKED_CAST")
                val source = second as TaskCompletionSource<Any?>
                @Suppress("UNCHECKED_CAST")
                val callable = third as Callable<Any?>
                // The token may be null; first is cast as nullable.
                // Bolts' own call() body, through TaskCompletionSource's public setters.
                val token = first as CancellationToken?
                if (token != null && token.isCancellationRequested) {
                    source.setCancelled()
                } else {
                    try {
                        // CancellationException is a subclass of Exception, so its catch must stay
                        // first or a cancelled callable would be reported as an error; Errors are
                        // not caught and escape run.
                        source.setResult(callable.call())
                    } catch (e: java.util.concurrent.CancellationException) {
                        source.setCancelled()
                    } catch (e: Exception) {
                        source.setError(e)
                    }
                }
            }

            // Index 5 allocates a query target id and records its data in the target cache.
            5 -> {
                val localStore = first as LocalStore
                val targetId = localStore.targetIdGenerator.nextId
                // Ids advance by 2 and keep one parity: nextId 4 gives this target 4 and leaves 6
                // for the next call.
                localStore.targetIdGenerator.nextId = targetId + 2
                val holder = second as LocalStore.AllocateQueryHolder
                holder.targetId = targetId
                // The TargetData gets the new id, the reference delegate's current sequence number
                // and the LISTEN purpose, and the holder keeps it for the caller.
                holder.cached = TargetData(
                    third as Target,
                    targetId,
                    localStore.persistence.referenceDelegate.currentSequenceNumber,
                    QueryPurpose.LISTEN
                )
                localStore.targetCache.addTargetData(holder.cached)
            }

            else -> {
                // This branch serves every index other than 0 to 5: it runs a push-triggered sync,
                // then applies the payload's log switch.
                val handler = first as PushProcessor
                val context = second as Context
                val notification = third as NotificationPayload
                val instance = handler.sdkInstance
                val data = notification.payload
                instance.logger.log(message = HandlerLogMessage(handler, 22))
                val controller = PushSyncHandler(instance)
                try {
                    instance.logger.log(message = SyncLogMessage(controller, 10))
                    val bundle = data
                    // Only a payload with the sync key whose value parses as non-empty JSON with a
                    // type does anything; a null value, an empty object or a missing type does
                    // nothing.
                    if (bundle.containsKey("moe_sync")) {
                        val syncPayload = bundle.getString("moe_sync")
                        if (syncPayload != null) {
                            val json = JSONObject(syncPayload)
                            if (json.length() != 0 && json.has("type")) {
                                val syncType = json.getString("type")
                                instance.logger.log(message = SyncTypeLogMessage(23, controller, syncType))
                                // Only the config and data types start work; any other type string
                                // is logged and ignored.
                                if (syncType == "config") {
                                    InstanceRegistry.getConfigSyncer(instance).syncConfig(context, 3_600_000L)
                                } else if (syncType == "data") {
                                    DataSyncHelper.syncData(context, instance, SyncType.PUSH_NOTIFICATION_SYNC_DATA)
                                }
                            }
                        }
                    }
                } catch (e: Throwable) {
                    // A JSON parse failure or a failing sync lands here and is logged at level 1,
                    // and the log switch below still runs.
                    instance.logger.log(1, e, message = SyncErrorLogMessage(controller, 8))
                }
                // This sits outside the try, so it runs even when the sync fails; toBoolean
                // accepts only "true" in any letter case, so "yes" gives false.
                val isLoggingEnabled = data.getString("moe_enable_logs", "false").toBoolean()
                val storage = PushInstanceProvider.getRepository(controller.sdkInstance, context).storage
                val logEnabledPreferences = InstanceRegistry.getRepository(storage.sdkInstance, storage.context).localRepository
                val preferences = logEnabledPreferences.preferences.store
                // The flag is stored either way, so a false value overwrites an earlier true.
                preferences.putBoolean("enable_logs", isLoggingEnabled)
                // Only a true flag replaces the instance's log config at once; false leaves the
                // live config unchanged.
                if (isLoggingEnabled) {
                    controller.sdkInstance.initConfig.logConfig = LogConfig(5, true)
                }
            }
        }
    }
}
