package app.tasks4

import G9.h_2
import common.FeatureFlags
import reports.ReportManager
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
    /**
     * Each branch casts first, second and third to fixed types; the pairing of kind and argument
     * types must match the caller.
     */
    override fun run() {
        when (kind) {
            0 -> {
                val h = first as h_2
                val builder = I9.i_2.P()
                builder.s()
                I9.i_2.K(builder.b, second as I9.g_2)
                h.d(builder, third as I9.d_2)
            }
            1 -> {
                val b = first as ReportManager
                // Note the argument order: third is the request and second is the context.
                b.submit(third as ReportRequest, second as Context, FeatureFlags.enabled)
            }
            else -> com.google.firebase.messaging.i_2.a(first as com.google.firebase.messaging.i_2, second as Intent, third as TaskCompletionSource<*>)
        }
    }
}
