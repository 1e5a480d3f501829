package app.dispatch4

import android.os.Bundle
import android.webkit.WebView
import app.callbacks2.TaskRunner
import app.common.CommonUtils
import app.flow.EventProducer
import app.workruntime.WorkExecutionListener
import app.workruntime.WorkProcessor
import app.workruntime.WorkerRunner
import app.workruntime.futures.ResultFuture
import com.facebook.login.LoginClient
import com.facebook.login.NativeAppLoginMethodHandler
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.`DatabaseKt$childEvents$1$listener$1`
import com.dorrino.b2b.activity.WebviewActivity
import com.dorrino.b2b.utils.LogHelper
import java.util.ArrayList
import java.util.concurrent.ExecutionException

/** Runs one of several deferred actions, selected by [kind]. */
class CallbackRunnable(val target: Any?, val payload: Any?, val extra: Any?, val kind: Int) : Runnable
{
    override fun run()
    {
        when (kind)
        {
            0 ->
            {
                val t = target as DelegatingScheduledExecutor
                val p = extra as ResultCallback
                val task = payload as Runnable
                val innerTask = TaskRunner(1, task, p)
                // The task is wrapped with the callback before going to the delegate, so its
                // outcome reaches the callback.
                t.delegate.execute(innerTask)
            }

            1 ->
            {
                val request = payload as LoginClient.Request
                val bundle = extra as Bundle
                NativeAppLoginMethodHandler.a(target as NativeAppLoginMethodHandler, request, bundle)
            }

            2 ->
            {
                val snapshot = payload as DataSnapshot
                // Null here means there is no previous child.
                val previousChildName = extra as String?
                `DatabaseKt$childEvents$1$listener$1`.d(target as EventProducer, snapshot, previousChildName)
            }

            3 ->
            {
                val activity = payload as WebviewActivity
                val token = target as String?
                val url = extra as String?
                try
                {
                    if (token != null)
                    {
                        val binding = activity.binding
                        if (binding != null)
                        {
                            val webView = binding.webView as WebView?
                            if (webView != null)
                            {
                                // A token is appended as query parameters; this assumes url has no
                                // query yet, since "?" is always used. Null token loads url
                                // unchanged.
                                webView.loadUrl(url + "?app_token=" + token + "&is_secondary_token_handled=true")
                            }
                        }
                    }
                    else
                    {
                        val binding = activity.binding
                        if (binding != null)
                        {
                            val webView = binding.webView as WebView?
                            if (webView != null)
                            {
                                webView.loadUrl(url)
                            }
                        }
                    }
                } catch (e: Exception)
                {
                    // Load failures are logged, not thrown, so the activity stays alive.
                    LogHelper.e(activity.tag, e)
                }
            }

            else ->
            {
                val t = target as WorkProcessor
                val future = payload as ResultFuture
                val jobSpec = extra as WorkerRunner
                // Starts true, so an interrupted or failed future counts as needing a reschedule.
                var reschedule = true
                try
                {
                    reschedule = future.get() as Boolean
                } catch (e: InterruptedException)
                {
                } catch (e: ExecutionException)
                {
                }
                synchronized(t.lock)
                {
                    val id = CommonUtils.generationalIdOf(jobSpec.workSpec)
                    val workSpecId = id.workSpecId
                    // Removes only if this same runner is still registered, so a newer runner for
                    // the id is kept.
                    if (t.getRunner(workSpecId) === jobSpec)
                    {
                        t.removeRunner(workSpecId)
                    }
                    androidx.work.m.d()
                        .a(WorkProcessor.TAG, WorkProcessor::class.java.simpleName + " " + workSpecId + " executed; reschedule = " + reschedule)
                    // Listeners are notified while the lock is held, which keeps them ordered with
                    // runner removal.
                    for (listener in t.executionListeners as ArrayList<WorkExecutionListener>)
                    {
                        listener.onExecuted(id, reschedule)
                    }
                }
            }
        }
    }
}
