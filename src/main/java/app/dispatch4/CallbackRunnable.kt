// This file uses non-public classes and members of the libraries it came with.
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package app.dispatch4

import android.os.Bundle
import android.webkit.WebView
import app.callbacks2.TaskRunner
import androidx.work.impl.model.generationalId
import kotlinx.coroutines.channels.ProducerScope
import com.google.firebase.database.ChildEvent
import com.facebook.FacebookException
import com.facebook.FacebookServiceException
import androidx.work.impl.ExecutionListener
import androidx.work.impl.Processor
import androidx.work.impl.WorkerWrapper
import com.google.common.util.concurrent.ListenableFuture
import com.google.firebase.concurrent.DelegatingScheduledExecutorService
import com.google.firebase.concurrent.DelegatingScheduledFuture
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
        // As in ActionRunnable, the fixed kind picks the branch, and a slot whose type does not
        // match fails only at its cast here.
        when (kind)
        {
            0 ->
            {
                val t = target as DelegatingScheduledExecutorService
                val p = extra as DelegatingScheduledFuture.Completer<Any?>
                val task = payload as Runnable
                val innerTask = TaskRunner(1, task, p)
                // Mirrors ActionRunnable kind 0, except that the TaskRunner is executed on the
                // service itself rather than on a delegate field.
                t.execute(innerTask)
            }

            1 ->
            {
                val request = payload as LoginClient.Request
                val bundle = extra as Bundle
                val handler = target as NativeAppLoginMethodHandler
                // NativeAppLoginMethodHandler.a: facebook-common's processSuccessResponse$lambda-0 (same calls).
                try
                {
                    // FacebookServiceException is caught before FacebookException, its superclass,
                    // so its request error's type, message and code reach handleResultError. The
                    // general case passes only the message. Exceptions of other types from
                    // processCodeExchange or handleResultOk leave run().
                    handler.handleResultOk(request, handler.processCodeExchange(request, bundle))
                } catch (ex: FacebookServiceException)
                {
                    val error = ex.requestError
                    // The numeric error code is passed as its decimal string, for example code 7
                    // becomes "7".
                    handler.handleResultError(request, error.errorType, error.errorMessage, error.errorCode.toString())
                } catch (ex: FacebookException)
                {
                    handler.handleResultError(request, null, ex.message, null)
                }
            }

            2 ->
            {
                val snapshot = payload as DataSnapshot
                // previousChildName may be null; the snapshot and the name go unchanged to the
                // static listener call, with target as the producer scope.
                val previousChildName = extra as String?
                `DatabaseKt$childEvents$1$listener$1`.d(target as ProducerScope<ChildEvent>, snapshot, previousChildName)
            }

            3 ->
            {
                val activity = payload as WebviewActivity
                // token may be null, and it alone decides which of the two URLs is loaded.
                val token = target as String?
                val url = extra as String?
                try
                {
                    if (token != null)
                    {
                        val binding = activity.binding
                        // If the binding or its WebView is missing, nothing is loaded and nothing
                        // is logged; the else branch below behaves the same way.
                        if (binding != null)
                        {
                            val webView = binding.webView as WebView?
                            if (webView != null)
                            {
                                // With a token, two query parameters are appended after '?': url
                                // "u" and token "abc" give
                                // "u?app_token=abc&is_secondary_token_handled=true".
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
                    // Any Exception thrown while loading is logged under the activity's tag and
                    // not rethrown.
                    LogHelper.e(activity.tag, e)
                }
            }

            else ->
            {
                val t = target as Processor
                val future = payload as ListenableFuture<*>
                val jobSpec = extra as WorkerWrapper
                // reschedule stays true when future.get() is interrupted or the work ended in an
                // ExecutionException; otherwise it takes the Boolean that the future produced.
                var reschedule = true
                try
                {
                    reschedule = future.get() as Boolean
                } catch (e: InterruptedException)
                {
                } catch (e: ExecutionException)
                {
                }
                // Cleanup and listener notification run under the Processor's mLock, so they are
                // ordered with other code that holds that lock.
                synchronized(t.mLock)
                {
                    val id = jobSpec.workSpec.generationalId()
                    val workSpecId = id.workSpecId
                    // The comparison is by identity: the worker is cleaned up only if the wrapper
                    // registered for this id is still this exact WorkerWrapper, so a different
                    // wrapper registered later under the same id is left in place.
                    if (t.getWorkerWrapperUnsafe(workSpecId) === jobSpec)
                    {
                        t.cleanUpWorkerUnsafe(workSpecId)
                    }
                    androidx.work.Logger.get()
                        .debug(Processor.TAG, Processor::class.java.simpleName + " " + workSpecId + " executed; reschedule = " + reschedule)
                    // Every outer listener is told of the execution with the generational id and
                    // the reschedule flag, whether or not cleanup ran.
                    for (listener in t.mOuterListeners as ArrayList<ExecutionListener>)
                    {
                        listener.onExecuted(id, reschedule)
                    }
                }
            }
        }
    }
}
