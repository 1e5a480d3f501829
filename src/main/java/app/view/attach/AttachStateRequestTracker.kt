// This file uses non-public classes and members of Coil (it is Coil 2.7.0's ViewTargetRequestManager).
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package app.view.attach

import android.os.Looper
import android.view.View
import androidx.lifecycle.LifecycleObserver
import app.coroutines.CoroutineLauncher
import coil.RealImageLoader
import coil.request.ImageResult
import coil.request.ViewTargetDisposable
import coil.request.ViewTargetRequestDelegate
import coil.target.ViewTarget
import coil.util.requestManager
import imageloading.RequestExecution
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Job

/**
 * Keeps one view's current image request state. getTarget hands out disposables, re-attaching
 * re-runs the stored request, and detaching cancels that request and unhooks it from its
 * lifecycle.
 */
internal class AttachStateRequestTracker(@JvmField val view: View) : View.OnAttachStateChangeListener {
    @JvmField
    var target: ViewTargetDisposable? = null
    @JvmField
    var job: Job? = null
    @JvmField
    var attachedRequest: ViewTargetRequestDelegate? = null

    // set on re-attach so the next request on the main thread reuses the current target
    @JvmField
    var isRestarting = false

    @Synchronized
    fun getTarget(pendingResult: Deferred<ImageResult>): ViewTargetDisposable {
        val current = target
        if (current != null) {if (Looper.myLooper() == Looper.getMainLooper() && isRestarting) {isRestarting = false
                return current}}
        job?.cancel(null)
        job = null

        return ViewTargetDisposable(view, pendingResult).apply { target = this }
    }

    override fun onViewAttachedToWindow(view: View) {
        val current = attachedRequest ?: return
        // Set before the request is re-run, so the next main-thread getTarget call returns the
        // current target instead of creating a new one.
        isRestarting = true

        val loader = current.imageLoader as RealImageLoader
        val request = current.initialRequest

        val task = RequestExecution(request, null, loader)
        val deferred = CoroutineLauncher.startAsync(loader.scope, null, task, 3)
        val requestTarget = request.target
        if (requestTarget is ViewTarget<*>) requestTarget.view.requestManager.getDisposable(deferred)
    }

    override fun onViewDetachedFromWindow(view: View) {
        // Does nothing when no request is attached. Otherwise it cancels that request's job and
        // removes the delegate from the lifecycle, along with the target when the target is a
        // lifecycle observer.
        val current = attachedRequest ?: return
        current.job.cancel(null)
        val requestTarget = current.target
        val lifecycle = current.lifecycle
        if (requestTarget is LifecycleObserver) lifecycle.removeObserver(requestTarget)
        lifecycle.removeObserver(current)
    }
}
