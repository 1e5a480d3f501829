// This file uses non-public classes and members of the libraries it came with.
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package app.dispatch4

import android.content.Context
import android.os.Process
import android.os.StrictMode
import android.util.Log
import io.grpc.ManagedChannel
import app.executors.SerialExecutor
import app.inapp.DispatchLambda
import app.inapp.RepositoryLogMessage
import app.logging.StateMessageSupplier
import app.logging.TraceMessageSupplier
import app.logs.EventLogSupplier
import app.logs.MultiModuleLogSupplier
import app.logs.QueueLogSupplier
import app.logsupport.DeferredLogSupplier
import app.logsupport.ExpiryLogSupplier
import com.google.firebase.crashlytics.internal.send.ReportQueue
import app.trigger2.Logger2
import app.sdk.utils.TimeUtils
import com.google.firebase.firestore.remote.GrpcCallProvider
import com.google.android.datatransport.Priority
import com.google.android.datatransport.runtime.TransportImpl
import com.google.android.datatransport.runtime.TransportRuntime
import app.ui.binding2.CardHeaderBinding
import app.ui.binding2.GoalFormBinding
import app.ui.binding2.OptionsMenuBinding
import app.ui.binding2.ProfileScrollBinding
import app.ui.binding2.ViewPagerScreenBinding
import app.ui.listeners2.FeedbackFragment
import app.ui.listeners2.GoalsRevampFragment2
import com.facebook.appevents.suggestedevents.ViewOnClickListener
import com.dorrino.b2b.activity.TemplateActivity
import com.dorrino.b2b.widgets.QuicksandEditText
import inapp.InAppController
import inapp.InAppManager
import inapp.testevents.TestEventTracker
import inapp.testevents.model.TestEvent
import inapp.testevents.model.TestEventRecord
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.concurrent.CountDownLatch
import kotlin.jvm.internal.Ref
import org.json.JSONObject

/** Runs one of several deferred actions, selected by [kind]. */
class MultiTaskRunnable(val kind: Int, val target: Any?, val payload: Any?) : Runnable
{
    override fun run()
    {
        // Kinds 0 to 10 have their own branches; any other value, negative ones included, goes to
        // the test-event branch at the end.
        when (kind)
        {
            0 ->
            {
                val t = target as ThreadConfig
                // The priority and, if present, the StrictMode policy are applied to the current
                // thread before payload runs, so the task runs under both. A null policy leaves
                // the thread's current policy in place.
                Process.setThreadPriority(t.priority)
                val policy = t.threadPolicy
                if (policy != null)
                {
                    StrictMode.setThreadPolicy(policy)
                }
                (payload as Runnable).run()
            }

            // Both target and payload must be non-null Strings, or the casts throw before the
            // call.
            1 -> ViewOnClickListener.Companion.processPredictedResult(target as String, payload as String, floatArrayOf())

            2 ->
            {
                val controller = target as InAppController
                val appContext = payload as Context
                // The controller receives the Context passed in payload at run time; nothing else
                // happens in this branch.
                controller.onContextReady(appContext)
            }

            3 ->
            {
                val t = target as ReportQueue
                // The countDown after this try runs whether the forced send went ahead, logged a
                // warning or threw an Exception, so a thread waiting on the latch is released in
                // each of those cases.
                try
                {
                    val transport = t.transport
                    val priority = Priority.HIGHEST
                    if (transport is TransportImpl<*>)
                    {
                        // The transport's own context is copied with the highest priority, and
                        // that copy is handed to the uploader.
                        val destination = transport.transportContext.withPriority(priority)
                        TransportRuntime.getInstance().uploader.logAndUpdateState(destination, 1)
                    }
                    else
                    {
                        // A transport of any other type is not sent; a warning naming it is logged
                        // only when the tag is loggable at that level.
                        val tag = "TRuntime." + "ForcedSender"
                        if (Log.isLoggable(tag, 5))
                        {
                            Log.w(tag, String.format("Expected instance of `TransportImpl`, got `%s`.", transport))
                        }
                    }
                } catch (bin: Exception)
                {
                }
                (payload as CountDownLatch).countDown()
            }

            4 ->
            {
                val command = payload as Runnable
                val executor = target as SerialExecutor
                try
                {
                    command.run()
                } finally
                {
                    // scheduleNext runs in finally, so the serial executor moves to its next
                    // command even when this one throws; the exception still propagates
                    // afterwards.
                    executor.scheduleNext()
                }
            }

            5 ->
            {
                val fragment = target as FeedbackFragment
                val binding = payload as ProfileScrollBinding
                fragment.onContentChanged()
                // The scroll happens after onContentChanged in the same run, on whichever thread
                // runs this Runnable.
                binding.scrollView.fullScroll(130)
            }

            6 ->
            {
                val binding = target as ViewPagerScreenBinding
                val fragment = payload as GoalsRevampFragment2
                // The text is copied from the fragment's input view at run time, not when this
                // object was built.
                val text = fragment.getInputView().text
                binding.searchField.setText(text)
            }

            7 ->
            {
                val binding = target as CardHeaderBinding
                val calendarRef = payload as Ref.ObjectRef<*>
                // The Ref is read when run() executes, so the Calendar stored in it at that moment
                // is the one formatted. With "hh:mm a", a time of 14:05 shows as "02:05 PM" in an
                // English locale.
                val s = SimpleDateFormat("hh:mm a").format((calendarRef.element as Calendar).time)
                binding.detailsText.setText(s)
            }

            8 ->
            {
                val binding = target as OptionsMenuBinding
                val act = payload as TemplateActivity
                // The value stored under "age" must be a String, or the cast throws.
                val s = act.userDetails.get("age") as String
                (binding.ageInput as QuicksandEditText).setText(s)
            }

            9 ->
            {
                val binding = target as GoalFormBinding
                val selectedRef = payload as Ref.ObjectRef<*>
                // Reading index 1 needs a list with at least two elements; the second element is
                // the one shown.
                val sequence = (selectedRef.element as ArrayList<*>).get(1) as CharSequence
                binding.selectedText.setText(sequence)
            }

            10 ->
            {
                val handler = target as GrpcCallProvider
                val channel = payload as ManagedChannel
                // The connectivity handling does not run on this thread; it is queued on the
                // provider's async queue, so it runs in that queue's order with the provider's
                // other work.
                handler.asyncQueue.enqueueAndForget { handler.onConnectivityStateChange(channel) }
            }

            else ->
            {
                val t = target as TestEventTracker
                val payloadVal = payload as TestEvent
                // All checks and changes to pendingEvents below happen while holding the tracker's
                // monitor, so two events for the same tracker are handled one after the other.
                synchronized(t)
                {
                    try
                    {
                        Logger2.log(t.sdkInstance.logger, 0, null, null, TraceMessageSupplier(7, t, payloadVal), 7)
                        val inAppController = InAppManager.getController(t.sdkInstance)
                        val campaignCache = InAppManager.getCache(t.sdkInstance)
                        // Without a test session, the event is logged and dropped.
                        if (campaignCache.testSession == null)
                        {
                            Logger2.log(t.sdkInstance.logger, 0, null, null, StateMessageSupplier(t, 23), 7)
                        }
                        else if (inAppController.isProcessing)
                        {
                            // While the controller is processing, the event is queued in
                            // pendingEvents instead of being recorded.
                            Logger2.log(t.sdkInstance.logger, 0, null, null, QueueLogSupplier(t, 25), 7)
                            t.pendingEvents.add(payloadVal)
                        }
                        else
                        {
                            val expirationProvider = campaignCache.triggerInfo
                            // With no trigger info yet, an event whose name is in cachedEventNames
                            // is also queued. Any other name goes on to isTrackable with a null
                            // provider.
                            if (expirationProvider == null && t.cachedEventNames.contains(payloadVal.name))
                            {
                                Logger2.log(t.sdkInstance.logger, 0, null, null, DeferredLogSupplier(t, 18), 7)
                                t.pendingEvents.add(payloadVal)
                            }
                            else if (!t.isTrackable(payloadVal, expirationProvider))
                            {
                                // An event that isTrackable rejects is logged and dropped.
                                Logger2.log(t.sdkInstance.logger, 0, null, null, MultiModuleLogSupplier(t, 26), 7)
                            }
                            else
                            {
                                val session = campaignCache.testSession
                                // The age is measured in milliseconds, and 3600000 ms is one hour.
                                // A session started 61 minutes ago (3,660,000 ms) counts as
                                // expired and the event is dropped; one started 59 minutes ago
                                // lets it be recorded. A null session skips the age check.
                                if (session != null && System.currentTimeMillis() - session.sessionStartTime > 3600000L)
                                {
                                    Logger2.log(t.sdkInstance.logger, 0, null, null, ExpiryLogSupplier(t, 25), 7)
                                }
                                else
                                {
                                    Logger2.log(t.sdkInstance.logger, 0, null, null, { DispatchLambda(14, t, payloadVal)() as String }, 7)
                                    val et: JSONObject = payloadVal.attributes.json
                                    val timestamp = TimeUtils.currentTimestamp()
                                    val provider = payloadVal.meta
                                    val name = payloadVal.name
                                    // The record takes the event's name, attribute JSON and meta,
                                    // plus a timestamp taken now rather than when the event was
                                    // created.
                                    val campaignStat = TestEventRecord(name, et, provider, timestamp)
                                    campaignCache.testEvents.add(campaignStat)
                                    Logger2.log(t.sdkInstance.logger, 0, null, null, { RepositoryLogMessage(13, t, payloadVal)() as String }, 7)
                                }
                            }
                        }
                    } catch (th: Throwable)
                    {
                        // Any Throwable is logged and swallowed inside the synchronized block, so
                        // the monitor is released normally and run() returns.
                        Logger2.log(t.sdkInstance.logger, 1, th, null, EventLogSupplier(t, 19), 4)
                    }
                }
            }
        }
    }

    // Fixes kind 4 and stores the executor in target and the command in payload, the reverse of
    // the parameter order, matching the casts in that branch.
    constructor(command: Runnable, executor: SerialExecutor) : this(4, executor, command)
}
