/*
 * Runs a deferred action on three values captured at construction, with kind choosing how they are
 * cast and used. Kind 0 builds an I9.i_2 message that includes second, then hands it to the
 * TransportManager in first along with third. Kind 1 submits a report, and any other kind passes
 * all three values to com.google.firebase.messaging.i_2.a.
 */
package app.tasks4

import com.google.firebase.perf.transport.TransportManager
import com.google.firebase.perf.v1.ApplicationProcessState
import common.FeatureFlags
import app.reports.ReportManager
import reports.ReportRequest

import android.content.Context
import android.content.Intent

import com.google.android.gms.tasks.TaskCompletionSource

// Runs one of several small deferred actions on three captured values, chosen by [kind].
class ArgsTask(
    val first: Any,
    val second: Any,
    val third: Any,
    val kind: Int,
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val h = first as TransportManager
                val builder = I9.i_2.P()
                builder.s()
                I9.i_2.K(builder.b, second as I9.g_2)
                h.d(builder, third as ApplicationProcessState)
            }
            1 -> {
                val b = first as ReportManager
                // The ReportRequest comes from third and the Context from second, the reverse of
                // constructor order. FeatureFlags.enabled is read when the task runs, not when it
                // is built.
                b.submit(third as ReportRequest, second as Context, FeatureFlags.enabled)
            }
            else -> com.google.firebase.messaging.i_2.a(first as com.google.firebase.messaging.i_2, second as Intent, third as TaskCompletionSource<*>)
        }
    }
}
