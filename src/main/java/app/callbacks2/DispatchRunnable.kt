// This file uses non-public classes and members of the libraries it came with.
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package app.callbacks2

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.widget.TextView
import androidx.appcompat.app.AlertController
import app.listeners5.PermissionDialogClickListener
import app.sdklog.Logger2
import app.ui.binding2.ItemBinding
import app.ui.binding2.RecyclerLayoutBinding
import app.ui.listeners2.AdvisorFragment
import com.bugsnag.android.AnrPlugin
import com.facebook.internal.FileLruCache
import com.google.firebase.perf.metrics.AppStartTrace
import com.moengage.core.internal.push.PushManager
import com.moengage.core.internal.push.base.PushBaseHandler
import com.moengage.core.internal.push.fcm.FcmHandler
import com.moengage.core.internal.push.pushamp.PushAmpHandler
import com.moengage.core.internal.push.pushkit.PushKitHandler
import com.dorrino.b2b.components.telecommunications.activity.TelecommunicationsPWAActivity
import com.dorrino.b2b.utils.LogHelper
import java.io.File
import metrics.TraceMetric
import timing.TraceAttributes

/**
 * Runs one of several deferred tasks; [kind] selects the task and [target] is the object it works on.
 */
class DispatchRunnable(
    val target: Any,
    val kind: Int,
) : Runnable {

    /**
     * Each kind casts target to the one type that case expects, so a target of another type makes
     * run throw ClassCastException. Any kind other than 0 to 11 reaches the else case.
     */
    override fun run() {
        when (kind) {
            0 -> {
                val binding = target as RecyclerLayoutBinding
                // The list scrolls back to position 0 with animation instead of jumping there.
                binding.recyclerView.smoothScrollToPosition(0)
            }
            1 -> {
                val trace = target as AppStartTrace
                // The body runs only while trace.p is null. It assigns p, so running again on the
                // same trace does nothing as long as p stays set.
                if (trace.p == null) {
                    trace.p = TraceAttributes()
                    val builder = TraceMetric.newBuilder()
                    builder.setName("_experiment_preDrawFoQ")
                    builder.setClientStartTimeUs(trace.b().micros)
                    builder.setDurationUs(trace.b().durationUntil(trace.p))
                    val metric = builder.build()
                    // The subtrace is added to the builder held in trace.d, and that same builder
                    // is then handed to trace.f.
                    val traceBuilder = trace.d
                    traceBuilder.addSubtrace(metric)
                    trace.f(traceBuilder)
                }
            }
            2 -> {
                val job = target as Jc.e_2
                Pg.b_2.y(job.c)
                // Lazily create the shared push instance holder
                if (com.moengage.pushbase.internal.a_2.a == null) {
                    synchronized(com.moengage.pushbase.internal.a_2::class.java) {
                        val instance = com.moengage.pushbase.internal.a_2.a
                        com.moengage.pushbase.internal.a_2.a = instance ?: com.moengage.pushbase.internal.a_2()
                    }
                }
                val sdkInstance = com.moengage.pushbase.internal.a_2.c(job.c)
                // When c(job.c) returns null, no task is submitted.
                if (sdkInstance != null) {
                    // The task is queued through sdkInstance.e.d under the name given in the
                    // string, and job is passed along into B5.j_2.
                    sdkInstance.e.d(Na.b_2("MOE_RICH_PUSH_INTENT_ACTION_TASK", false, B5.j_2(2, sdkInstance, job)))
                }
            }
            3 -> {
                val activity = target as TelecommunicationsPWAActivity
                // Any Exception thrown while building or showing the dialog is logged under the
                // activity's tag rather than escaping run.
                try {
                    val builder = androidx.appcompat.app.AlertDialog.Builder(activity)
                    // A cancelable dialog can be dismissed with the back key as well as with the
                    // button.
                    builder.setCancelable(true)
                    builder.setIcon(2131231533)
                    builder.setTitle("Permission necessary")
                    builder.setMessage("Camera and Microphone permissions were denied. Please enable Camera and Microphone permissions in application settings.")
                    // The positive button's clicks go to a PermissionDialogClickListener built
                    // from this activity and 0.
                    builder.setPositiveButton(2132020000, PermissionDialogClickListener(activity, 0))
                    val dialog: Dialog = builder.create()
                    dialog.show()
                } catch (e: Exception) {
                    LogHelper.e(activity.tag, e)
                }
            }
            4 -> {
                val context = target as Context
                // All of this case runs while holding the monitor of Ta.i_2.e_4. The body runs
                // only when C8.U_2.a is true at that moment, and otherwise the case does nothing.
                synchronized(Ta.i_2.e_4) {
                    if (C8.U_2.a) {
                        Logger2.print(0, null, null, Ta.n_2.f, 7)
                        Ka.r_2.e(context)
                        // One catch covers the three handler calls. If one of them throws, the
                        // handlers after it in this block are skipped, but the module
                        // initialisation below still runs.
                        try {
                            // Each handler can be null and is skipped when absent.
                            val pushBaseHandler: PushBaseHandler? = PushManager.pushBaseHandler
                            if (pushBaseHandler != null) {
                                pushBaseHandler.onAppOpen(context)
                            }
                            val fcmHandler: FcmHandler? = PushManager.fcmHandler
                            if (fcmHandler != null) {
                                fcmHandler.registerForPushToken(context)
                            }
                            val pushKitHandler: PushKitHandler? = PushManager.pushKitHandler
                            if (pushKitHandler != null) {
                                pushKitHandler.onAppOpen(context)
                            }
                        } catch (t: Throwable) {
                            Logger2.print(1, t, null, lb.d_2.f, 4)
                        }
                        // Nothing catches exceptions from these initialisations. One that throws
                        // stops the rest and leaves run, and the synchronized block still releases
                        // the lock.
                        val module = Pa.c_2.a
                        if (module != null) {
                            module.initialiseModule(context)
                        }
                        // PushManager.fcmHandler is read again here rather than reused from the try block,
                        // which is out of scope at this point.
                        val fcmHandler: FcmHandler? = PushManager.fcmHandler
                        if (fcmHandler != null) {
                            fcmHandler.initialiseModule(context)
                        }
                        val pushAmpHandler: PushAmpHandler? = mb.b_2.a
                        if (pushAmpHandler != null) {
                            pushAmpHandler.initialiseModule(context)
                        }
                        val caModule = Ca.d_2.a
                        if (caModule != null) {
                            caModule.initialiseModule(context)
                        }
                        val tbModule = tb.c_2.a
                        if (tbModule != null) {
                            tbModule.initialiseModule(context)
                        }
                        Logger2.print(0, null, null, Ta.o_2.f, 7)
                    }
                }
            }
            5 -> {
                X.n_2.a(target as X.n_2)
            }
            6 -> {
                val period = target as com.google.android.exoplayer2.source.ProgressiveMediaPeriod
                // The continue-loading callback is skipped once the period is released.
                if (!period.released) {
                    val callback = period.callback
                    callback.onContinueLoadingRequested(period)
                }
            }
            7 -> {
                (target as AnrPlugin).enableAnrReporting()
            }
            8 -> {
                // The target must be an array of File for this cast to succeed.
                FileLruCache.a(target as Array<File>)
            }
            9 -> {
                val fragment = target as AdvisorFragment
                val binding: ItemBinding? = fragment.binding
                // Both binding and textView are nullable, and the text is set only when both
                // exist.
                if (binding != null) {
                    val textView: TextView? = binding.textView
                    if (textView != null) {
                        // The null checks do not cover currentIndex, which must be a valid index
                        // into messages.
                        textView.setText(fragment.messages.get(fragment.currentIndex))
                    }
                }
            }
            10 -> {
                val activity = target as Activity
                // Each registered SdkInstance is handled in turn, and the first block runs only
                // for instances where Pb.C_2.b(sdkInstance).e() returns false.
                for (sdkInstance in app.core3.SdkInstanceManager.instances.values) {
                    if (!Pb.C_2.b(sdkInstance).e()) {
                        Logger2.log(sdkInstance.logger, 0, null, null, mc.a_2.f, 7)
                        val controller = Pb.C_2.e(sdkInstance, activity)
                        val cache = Pb.C_2.a(sdkInstance)
                        Logger2.print(0, null, null, Pb.H_2.h, 7)
                        // The value returned by controller.n() is stored in the cache's p field.
                        cache.p = controller.n()
                    }
                    Logger2.log(sdkInstance.logger, 0, null, null, mc.b_2.f, 7)
                    // Each instance builds its own ACTIVITY_LAUNCHED event from
                    // Pb.T_2.f(sdkInstance). The event is logged and then passed to c on the
                    // object from Pb.C_2.d.
                    val activityEvent = fc.e_2("ACTIVITY_LAUNCHED", Pb.T_2.f(sdkInstance))
                    val eventLog = mc.`c_2$d`(activityEvent)
                    Logger2.log(sdkInstance.logger, 0, null, null, eventLog, 7)
                    Pb.C_2.d(sdkInstance).c(activityEvent)
                }
            }
            11 -> {
                (target as com.google.android.exoplayer2.ui.c_2).c()
            }
            else -> {
                // Every kind outside 0 to 11 ends up here, so for those values target must be a
                // w8.f_2.
                val request = target as w8.f_2
                val owner = request.a
                val task = owner.l.a()
                val continuation = J8.L_2(owner, 10)
                // The continuation runs on the executor owner.g, and only if the task from
                // owner.l.a() succeeds. If that task fails, nextTask fails with the same
                // exception.
                val nextTask = task.onSuccessTask(owner.g, continuation)
                val failureListener = com.google.firebase.storage.p_2(request, 1)
                // The failure listener is attached to nextTask and runs on request.b. It therefore
                // fires if either the first task or the continuation fails.
                nextTask.addOnFailureListener(request.b, failureListener)
            }
        }
    }
}
