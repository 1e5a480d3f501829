// This file uses non-public members of the libraries it came with (LoginButton, kind 2).
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package app.callbacks5

import android.content.Context
import app.metadata.MetadataTask
import app.metadata.MetadataValues
import bindings.GoalsRevampBinding
import com.facebook.appevents.iap.InAppPurchaseAutoLogger
import com.facebook.appevents.iap.InAppPurchaseUtils
import com.facebook.internal.FetchedAppSettingsManager
import com.facebook.login.widget.LoginButton
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.messaging.FirebaseMessaging
import diagnostics.DebugLog
import com.dorrino.b2b.components.goals.revamp.fragment.GoalsRevampFragment
import com.google.firebase.firestore.remote.Stream
import app.util.Checks
import io.grpc.Status

/**
 * Runnable that dispatches on kind, casting target and argument per branch. Kinds 0 to 4 have
 * branches, and any other value is handled as a Firestore stream close.
 */
class ClosureRunnable(
    val kind: Int,
    val target: Any?,
    val argument: Any?
) : Runnable {
    /**
     * Builds the kind 2 runnable. Note the swap: text becomes argument and view becomes target.
     */
    constructor(
        text: String?,
        view: LoginButton?,
    ) : this(kind = 2, target = view, argument = text)

    override fun run() {
        when (kind) {
            0 -> {
                // Replaces the stored user id and queues a MetadataTask only when the sanitized
                // value differs from the current one.
                val metadata = (target as ItemListScreen).controller.metadata
                val value = MetadataValues.sanitize(1024, argument as String?)
                // The comparison and the update happen as one step for code that locks the same
                // userId object. The return leaves run() entirely, so an equal value, null
                // included, submits no task.
                synchronized(metadata.userId) {
                    val current = metadata.userId.reference
                    if (value == current) {
                        return
                    }
                    metadata.userId.set(value, true)
                }
                // Submitted after the lock is released, once the new value is set.
                metadata.workers.queue.submit(MetadataTask(metadata, 0))
            }
            1 -> InAppPurchaseAutoLogger.c(
                (target as InAppPurchaseUtils.BillingClientVersion), (argument as Context)
            )
            2 -> {
                // LoginButton's own tool-tip lambda, run through its members: the app settings
                // are fetched for the app id and the tool tip is shown on the UI thread.
                val button = target as LoginButton
                // Settings are queried on the calling thread, and only showing the tool tip is
                // posted to the UI thread.
                val settings = FetchedAppSettingsManager.queryAppSettings(argument as String, false)
                button.activity.runOnUiThread { button.showToolTipPerSettings(settings) }
            }
            3 -> {
                val source = argument as TaskCompletionSource<Any?>
                val messaging = target as FirebaseMessaging
                // Any Exception from blockingGetToken() fails the source, so the task always completes. Errors
                // are not caught.
                try {
                    source.setResult(messaging.blockingGetToken())
                } catch (e: Exception) {
                    source.setException(e)
                }
            }
            4 -> {
                val binding = target as GoalsRevampBinding
                val fragment = argument as GoalsRevampFragment
                // Reads the selected goal's text at run time and puts it in the binding's title.
                val text = fragment.selectedGoal().text
                binding.titleText.setText(text)
            }
            else -> {
                // Handles a server close for a stream. It logs at debug level for an OK status and
                // at warn level otherwise, tagged with the stream's identity hash in hex.
                val observer = target as com.google.firebase.firestore.remote.AbstractStream.StreamObserver
                val status = argument as Status
                val ok = status.isOk
                val stream = observer.`this$0`
                if (ok) {
                    DebugLog.debug(stream.javaClass.simpleName, "(%x) Stream closed.", System.identityHashCode(stream))
                } else {
                    DebugLog.warn(
                        stream.javaClass.simpleName, "(%x) Stream closed with status: %s.",
                        System.identityHashCode(stream), status
                    )
                }
                // Closing is preceded by a hardAssert that the stream has been started.
                Checks.hardAssert(stream.isStarted(), "Can't handle server close on non-started stream!")
                // The stream is closed in State.Error even when the status is OK.
                stream.close(Stream.State.Error, status)
            }
        }
    }
}
