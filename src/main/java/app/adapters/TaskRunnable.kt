/*
 * Runs one of fifteen numbered actions on target, chosen by kind, and any kind outside 0 to 14
 * cancels target as a coroutine Job with no cause. target must have the type that its kind casts
 * to, or run throws ClassCastException before doing anything. The actions are independent of each
 * other: player analytics release, app-start trace recording, a permission dialog, view refreshing
 * and scrolling, draining event batches into a store, messaging sync, worker and task starts, and
 * creating a schema table. Only kinds 2 and 4 catch exceptions, and the rest let them reach
 * whoever runs this Runnable.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package app.adapters

import actions.Action

import android.util.Log
import android.widget.ScrollView

import androidx.appcompat.app.AlertDialog
import com.google.android.exoplayer2.analytics.DefaultAnalyticsCollector

import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.perf.metrics.AppStartTrace
import com.dorrino.b2b.R
import com.dorrino.b2b.components.telecommunications.activity.TelecommunicationsPWAActivity
import com.dorrino.b2b.utils.LogHelper

import kotlinx.coroutines.Job
import databinding.ActionBinding
import deferred.DeferredCall
import eventqueue.EventBatchSender
import eventstore.EventStores
import timing.TraceAttributes
import com.google.firebase.firestore.local.SQLiteSchema
import persistence.WorkerHost
import screens.ScrollingFragment
import tasks.ScheduledTask
import telecom.PermissionDialogListener

class TaskRunnable(val target: Any, val kind: Int) : Runnable {

    override fun run() {
        when (kind) {
            0 -> {
                val collector = target as DefaultAnalyticsCollector
                val eventInfo = collector.generateCurrentPlayerMediaPeriodEventTime()
                // The event is sent before release, because release ends the listener set and no
                // listener would receive anything sent afterwards.
                collector.sendEvent(eventInfo, 1028, AnalyticsEvents(eventInfo))
                collector.listeners.release()
            }
            1 -> {
                val appStartTrace = target as AppStartTrace
                // The null check on o makes this a one-time action. A second run finds o set and
                // records nothing, and o is set before the duration is measured up to it.
                if (appStartTrace.o == null) {
                    appStartTrace.o = TraceAttributes()
                    val startTime = appStartTrace.b().micros
                    val builder = appStartTrace.d
                    builder.setClientStartTimeUs(startTime)
                    builder.setDurationUs(appStartTrace.b().durationUntil(appStartTrace.o))
                    appStartTrace.f(builder)
                }
            }
            2 -> {
                val activity = target as TelecommunicationsPWAActivity
                // Any exception from building or showing the dialog is logged under the activity's
                // tag instead of escaping run.
                try {
                    val builder = AlertDialog.Builder(activity)
                    builder.setCancelable(true)
                    builder.setIcon(R.drawable.ic_warning_icon)
                    builder.setTitle("Permission necessary")
                    builder.setMessage("Camera and Microphone permission is necessary")
                    builder.setPositiveButton(
                        R.string.feedback_dialog_option_got_it,
                        PermissionDialogListener(activity, 0)
                    )
                    val dialog = builder.create()
                    dialog.show()
                } catch (ex: Exception) {
                    LogHelper.e(activity.tag, ex)
                }
            }
            3 -> {
                val binding = target as ActionBinding
                binding.contentView.refresh()
            }
            4 -> {
                val ab180 = target as EventBatchSender
                try {
                    // sendingState stays true while batches drain and is reset in finally on every
                    // path, including a failed insert. A null from poll also ends the loop, in
                    // case the queue empties between isEmpty and poll.
                    ab180.sendingState.update(true)
                    while (!ab180.pendingBatches.isEmpty()) {
                        val eventList = ab180.pendingBatches.poll()
                        if (eventList == null) break
                        EventStores.forContext(ab180.settings, ab180.context).insertAll(eventList)
                    }
                } catch (e: Throwable) {
                    // a failing batch ends this run; the state is reset below
                } finally {
                    ab180.sendingState.update(false)
                }
            }
            5 -> {
                val singleSampleMediaPeriod = target as com.google.android.exoplayer2.source.ProgressiveMediaPeriod
                singleSampleMediaPeriod.maybeFinishPrepare()
            }
            6 -> {
                val firebaseMessaging = target as FirebaseMessaging
                // startSyncIfNecessary() runs only while auto-init is enabled.
                if (firebaseMessaging.autoInit.isEnabled()) {
                    firebaseMessaging.startSyncIfNecessary()
                }
            }
            7 -> {
                val wrappedIntent = target as com.google.firebase.messaging.S_2.a_2
                Log.w("FirebaseMessaging", "Service took too long to process intent: " +
                    wrappedIntent.a.action + " finishing.")
                // trySetResult completes the waiting task with null, and does nothing if that task
                // has already completed.
                wrappedIntent.b.trySetResult(null)
            }
            8 -> DeferredCall.runPending(target as DeferredCall)
            9 -> {
                // binding is null once the fragment has no view, and then nothing is scrolled.
                val fragment = target as ScrollingFragment
                (fragment.binding?.scrollView as ScrollView?)?.fullScroll(130)
            }
            10 -> (target as WorkerHost).worker.start()
            11 -> {
                val schema = target as SQLiteSchema
                // The name column is the primary key, so each name is stored once. The statement
                // fails if the globals table already exists.
                schema.db.execSQL("CREATE TABLE globals (name TEXT PRIMARY KEY, value BLOB)")
            }
            12 -> (target as Action).invoke()
            13 -> ScheduledTask.execute(target as ScheduledTask)
            14 -> (target as com.google.android.exoplayer2.ui.PlayerControlView).hide() // PlayerControlView's hideAction (its second posted runnable)
            else -> (target as Job).cancel(null)
        }
    }
}
