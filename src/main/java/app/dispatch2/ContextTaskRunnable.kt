/*
 * Runs one of five actions, chosen by kind. The constructor takes target, argument and payload
 * first and kind last. Kind 0 forwards a video input format change to the dispatcher's listener.
 * Kind 1 wraps a test in-app display in an SDK task and submits it. Kind 2 hands the new app state
 * to the instance's controller and starts an app-open sync at most once per handler. Kind 3
 * reports a call failure to a Retrofit callback, and every other kind processes a push payload.
 * All casts happen inside run(), so the three values must match the types the chosen kind expects.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package app.dispatch2

import android.content.Context
import app.dispatch4.JobTaskRunnable
import appstate.AppState
import com.google.android.exoplayer2.Format
import com.google.android.exoplayer2.video.VideoRendererEventListener
import core.CoreInstanceProvider
import datasync.SyncManager
import datasync.SyncType
import com.google.android.exoplayer2.decoder.DecoderReuseEvaluation
import failures.FailureMessage
import http.CallAdapterFactory
import retrofit2.Callback
import inapp.InAppController
import inappmodel.TestInAppData
import lifecycle.LifecycleHandler
import logging.Logger
import push.PushHandler
import push.PushProcessor
import pushmodel.PushPayload
import app.executor.SdkTask
import tracing.TraceMessage

class ContextTaskRunnable(val target: Any?, val argument: Any?, val payload: Any?, val kind: Int) : Runnable {

    override fun run() {
        val ctx = target
        val storage = argument
        val data = payload
        when (kind) {
            0 -> {
                val l = ctx as VideoRendererEventListener.EventDispatcher
                // exoplayer-core's EventDispatcher lambda$inputFormatChanged$2: the player's component listener
                // (`this$0`, not reachable from Kotlin) passes the format on to its analyticsCollector.
                l.listener!!.onVideoInputFormatChanged(storage as Format, data as DecoderReuseEvaluation)
            }
            1 -> {
                val context = ctx as Context
                val controller = storage as InAppController
                val testInAppData = data as TestInAppData
                val sdkInstance = controller.sdkInstance
                val id = testInAppData.id
                // The test in-app id is captured now. The job runs later on the instance's task
                // handler, not on this thread.
                val job = SdkTask("INAPP_SHOW_TEST_INAPP_TASK", true, JobTaskRunnable(context, sdkInstance, id, 3))
                sdkInstance.taskHandler.submit(job)
            }
            2 -> {
                val ta = ctx as LifecycleHandler
                val appState = data as AppState
                val context = storage as Context
                val sdkInstance = ta.sdkInstance
                try {
                    Logger.log(sdkInstance.logger, 0, null, null, TraceMessage(ta, 12), 7)
                    CoreInstanceProvider.getController(sdkInstance, context).handle(appState)
                    // The app-open sync runs only once per handler.
                    if (!ta.appOpenSynced) {
                        // The flag is set before the sync call. If syncing throws, the flag stays
                        // set, and this handler will not try the sync again.
                        ta.appOpenSynced = true
                        SyncManager.sync(context, sdkInstance, SyncType.APP_OPEN)
                    }
                } catch (th: Throwable) {
                    Logger.log(sdkInstance.logger, 1, th, null, FailureMessage(ta, 8), 4)
                }
            }
            3 -> {
                // The failure is reported against the outer call that owns the forwarding
                // callback, not against the callback itself.
                val call = (ctx as CallAdapterFactory.ExecutorCall.ForwardingCallback).`this$0`
                (storage as Callback<Any?>).onFailure(call, data as Throwable)
            }
            else -> {
                val context = ctx as Context
                val holder = storage as PushHandler
                // The payload is processed with the SDK instance of the push handler passed in.
                PushProcessor.process(context, data as PushPayload, holder.sdkInstance)
            }
        }
    }
}
