/*
 * Runs one of thirteen unrelated jobs chosen by kind, casting target to the type that job needs;
 * any other kind does nothing. The jobs include building and sending an app start trace, one-time
 * SDK setup under a lock, and syncing a messaging setting, as well as SQLite table creation and
 * small UI updates on fragments. Kind 8 posts a new instance of itself on the fragment's handler
 * while playback continues, so it keeps ticking until isPlaying turns false.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")
package app.dispatch5

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import com.google.android.gms.cloudmessaging.zzr
import com.google.android.gms.cloudmessaging.zzv
import com.facebook.GraphRequest
import com.facebook.appevents.cloudbridge.AppEventsConversionsAPITransformerWebRequests
import com.facebook.internal.FileLruCache
import com.facebook.login.DeviceAuthDialog
import com.facebook.login.widget.ToolTipPopup
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.messaging.A_2
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.y_2
import com.google.firebase.messaging.z_2
import com.google.firebase.perf.metrics.AppStartTrace
import com.dorrino.b2b.components.assessments.activity.ExptInitialAssessmentActivity
import com.dorrino.b2b.components.bririRia.fragments.N14CScreenFragment
import com.dorrino.b2b.model.GamificationModel
import com.dorrino.b2b.persistence.FirebaseSingleton
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.utils.logError
import core.UnitValue
import initialization.InitDoneMessage
import initialization.InitStartMessage
import initialization.SdkInitializer
import app.journal.ui.SwitchedAction
import app.trigger2.Logger2
import com.google.firebase.perf.v1.ApplicationProcessState
import metrics.TraceMetric
import app.assessment.ui.CourseIntroFragment
import screens.TextCardFragment
import setup.ContextBootstrap
import com.google.firebase.firestore.local.SQLiteSchema
import taskexec.SelectableExecutor
import java.io.IOException

class MiscTaskRunnable(val target: Any, val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                // Builds and sends the _as app start trace with its sub-traces
                val t = target as AppStartTrace

                // The root _as span runs from a() to l; the sub-traces below split that span at i
                // and, when k is set, at k.
                val startToEvolutionBuilder = TraceMetric.newBuilder()
                startToEvolutionBuilder.setName("_as")                                    // metric name
                startToEvolutionBuilder.setClientStartTimeUs(t.a().micros)                // start time
                startToEvolutionBuilder.setDurationUs(t.a().durationUntil(t.l))           // duration

                // Sub-traces
                val subMetrics = ArrayList<TraceMetric>(3)

                val startToUiThreadBuilder = TraceMetric.newBuilder()
                startToUiThreadBuilder.setName("_astui")
                startToUiThreadBuilder.setClientStartTimeUs(t.a().micros)
                startToUiThreadBuilder.setDurationUs(t.a().durationUntil(t.i))
                subMetrics.add(startToUiThreadBuilder.build())

                // Without k the trace carries only the _astui sub-trace. With k, the three
                // sub-traces run from a() to i, i to k and k to l, which together cover the same
                // span as _as.
                if (t.k != null) {
                    val uiThreadToFirstDrawBuilder = TraceMetric.newBuilder()
                    uiThreadToFirstDrawBuilder.setName("_astfd")
                    uiThreadToFirstDrawBuilder.setClientStartTimeUs(t.i.micros)
                    uiThreadToFirstDrawBuilder.setDurationUs(t.i.durationUntil(t.k))
                    subMetrics.add(uiThreadToFirstDrawBuilder.build())

                    val firstDrawToOnStopBuilder = TraceMetric.newBuilder()
                    firstDrawToOnStopBuilder.setName("_asti")
                    firstDrawToOnStopBuilder.setClientStartTimeUs(t.k.micros)
                    firstDrawToOnStopBuilder.setDurationUs(t.k.durationUntil(t.l))
                    subMetrics.add(firstDrawToOnStopBuilder.build())
                }

                // Add all sub-metrics into the startToEvolutionBuilder
                startToEvolutionBuilder.copyOnWrite()
                // copyOnWrite has to come before instance is changed directly: it gives the
                // builder its own message copy, so the change cannot reach a message already built
                // from this builder.
                TraceMetric.addAllSubtraces(startToEvolutionBuilder.instance, subMetrics)

                // Attach the perf session
                val systemSession = t.B.a()
                startToEvolutionBuilder.copyOnWrite()
                TraceMetric.addPerfSession(startToEvolutionBuilder.instance, systemSession)

                // Build final metric and dispatch
                val finalMetric = startToEvolutionBuilder.build()
                val metricType = ApplicationProcessState.FOREGROUND_BACKGROUND

                t.b.c(finalMetric, metricType)
            }
            1 -> {
                // Initializes the SDK once, under the initializer's lock
                val context = target as Context
                // The lock serializes concurrent runs of this kind, and UnitValue.initialized is
                // read under it, so the setup is skipped once that flag is true.
                synchronized(SdkInitializer.lock) {
                    if (!UnitValue.initialized) {
                        val e = Logger2.instance
                        Logger2.Default.print(0, null, null, InitStartMessage.INSTANCE, 7)
                        // ContextBootstrap.prepare runs before SdkInitializer.initialize, and the
                        // done message is logged only if both return without throwing.
                        ContextBootstrap.prepare(context)
                        SdkInitializer.initialize(context)
                        Logger2.Default.print(0, null, null, InitDoneMessage.INSTANCE, 7)
                    }
                }
            }
            2 -> {
                (target as com.google.android.exoplayer2.source.ProgressiveMediaPeriod).isLengthKnown = true
            }
            3 -> {
                // AppEventsConversionsAPITransformerWebRequests.a(request)
                AppEventsConversionsAPITransformerWebRequests.transformGraphRequestAndSendToCAPIGEndPoint(target as GraphRequest)
            }
            4 -> {
                // FileLruCache.b(cache)
                (target as FileLruCache).trim()
            }
            5 -> {
                // DeviceAuthDialog.o0()
                (target as DeviceAuthDialog).poll()
            }
            6 -> {
                // ToolTipPopup.a()
                (target as ToolTipPopup).dismiss()
            }
            7 -> {
                // Syncs the proxy_retention setting when it changed
                val firebaseLocalResource = target as FirebaseMessaging
                val context = firebaseLocalResource.c
                y_2.a(context)
                val j = firebaseLocalResource.j()
                val preferences: SharedPreferences = A_2.a(context)
                // A sync is sent when the preference was never stored or the stored value differs
                // from j(). For example, stored true with j() false sends; stored true with j()
                // true does not.
                if (!preferences.contains("proxy_retention") || preferences.getBoolean("proxy_retention", false)
                    != j) {
                    val rpc = firebaseLocalResource.d.c
                    val task: Task<*>
                    // Below 241100000, the task fails at once with an IOException carrying
                    // SERVICE_NOT_AVAILABLE, so the success listener z_2 is not invoked.
                    if (rpc.zzg.zza() >= 241100000) {
                        val properties: Bundle = Bundle()
                        properties.putBoolean("proxy_retention", j)
                        val client = zzv.zzb(rpc.zzf)
                        // zze++ yields the value from before the increment, and it is taken under
                        // the client's lock, so each request gets a distinct id even across
                        // threads.
                        val id = synchronized(client) {
                            client.zze++
                        }
                        task = client.zzg(zzr(id, 4, properties))
                    } else {
                        task = Tasks.forException<Any>(IOException("SERVICE_NOT_AVAILABLE"))
                    }
                    // The listener runs on the given executor and only on success; a failed task
                    // is not observed here.
                    task.addOnSuccessListener(SelectableExecutor(0), z_2(context, j))
                }
                // This check calls j() again, and it runs after the sync is only started, not
                // after it completes.
                if (firebaseLocalResource.j()) {
                    firebaseLocalResource.i()
                }
            }
            8 -> {
                // N14CScreenFragment timer: update progress bar
                val fragment = target as N14CScreenFragment
                // position stays null when the binding or its player is missing. In that case
                // progress keeps its last value, but the bar is still redrawn from it.
                var position: Long? = null
                val binding = fragment.binding
                if (binding != null) {
                    val player = binding.playerView.player
                    if (player != null) {
                        position = player.currentPosition
                    }
                }
                if (position != null) {
                    // For example, a player position of 4000 with progressOffset 1000 sets
                    // progress to 5000, which the bar then shows as 5000.
                    fragment.progress = position + fragment.progressOffset
                }
                val progressBinding = fragment.binding
                if (progressBinding != null) {
                    progressBinding.progressView.progress = fragment.progress.toInt()
                }
                if (fragment.isPlaying) {
                    // A fresh runnable is posted after tickDelay on each tick; once isPlaying is
                    // false nothing is posted and the loop stops.
                    fragment.handler.postDelayed(MiscTaskRunnable(fragment, kind = 8), fragment.tickDelay)
                }
            }
            9 -> {
                val fragment = target as TextCardFragment
                val binding = fragment.binding
                if (binding != null) {
                    val messageText = binding.messageText
                    if (messageText != null) {
                        // The text is cleared only when both the binding and messageText exist;
                        // otherwise nothing happens.
                        messageText.text = ""
                    }
                }
            }
            10 -> {
                // Creates the remote_documents table
                (target as SQLiteSchema).db.execSQL("CREATE TABLE remote_documents (path TEXT PRIMARY KEY, contents BLOB)")
            }
            11 -> {
                // ExptInitialAssessmentActivity run
                val activity = target as ExptInitialAssessmentActivity
                try {
                    // A null user gives a null course name for both course arguments. Any
                    // exception from the call is caught and logged with the activity's tag instead
                    // of propagating.
                    val course = FirebaseSingleton.user?.currentCourseName
                    FirebaseSingleton.addUserGamificationPointsToFirebase(
                        GamificationModel(
                            20,
                            "completing_initial_assessment",
                            course,
                            FirebaseSingleton.user?.currentCourseName
                        )
                    )
                } catch (e: Exception) {
                    LogHelper.e(activity.tag, e)
                }
            }
            12 -> {
                val component = target as CourseIntroFragment
                val o = SwitchedAction(component, 22)
                logError(component.tag, null, o)
            }
            else -> {
                // Nothing to run for this kind
            }
        }
    }
}
