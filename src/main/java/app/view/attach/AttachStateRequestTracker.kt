package app.view.attach

import android.os.Looper
import android.view.View
import androidx.lifecycle.LifecycleObserver
import app.coroutines.CoroutineLauncher
import coroutines.ModuleEnabledChecker
import coroutines.TemplateLabelHandler
import imageloading.RequestExecution
import imagetargets.ViewLoadTarget
import imageutils.BitmapDefaults

class AttachStateRequestTracker(@JvmField val view: View) : View.OnAttachStateChangeListener {
    @JvmField
    var target: CollectionsUtil? = null
    @JvmField
    var job: TemplateLabelHandler? = null
    @JvmField
    var attachedRequest: TemplateTypes? = null

    // set on re-attach so the next request on the main thread reuses the current target
    @JvmField
    var isRestarting = false

    @Synchronized
    fun getTarget(pendingResult: ModuleEnabledChecker): CollectionsUtil {
        val current = target
        // The current target is reused only once, on the main thread, right after a re-attach; the
        // flag is cleared so the next call builds a fresh target.
        if (current != null) {if (Looper.myLooper() == Looper.getMainLooper() && isRestarting) {isRestarting = false
                return current}}
        // Any earlier job is cancelled before its target is replaced, so a stale load cannot
        // finish into the new target.
        job?.cancel(null)
        job = null

        return CollectionsUtil(view, pendingResult).apply { target = this }
    }

    /**
     * With no recorded request there is nothing to restart; otherwise the request is relaunched
     * and its deferred result is bound to the view's tracker.
     */
    override fun onViewAttachedToWindow(view: View) {
        val current = attachedRequest ?: return
        // Set before relaunching so the getTarget call below keeps the existing target instead of
        // cancelling it.
        isRestarting = true

        val loader = current.loader
        val request = current.request

        val task = RequestExecution(request, null, loader)
        val deferred = CoroutineLauncher.startAsync(loader.scope, null, task, 3)
        val requestTarget = request.target
        if (requestTarget is ViewLoadTarget<*>) BitmapDefaults.getRequestTracker(requestTarget.view).getTarget(deferred)
    }

    /**
     * Detaching cancels the running job and unregisters both the target, when it observes the
     * lifecycle, and the request itself, so neither outlives the view.
     */
    override fun onViewDetachedFromWindow(view: View) {
        val current = attachedRequest ?: return
        current.job.cancel(null)
        val requestTarget = current.target
        val lifecycle = current.lifecycle
        if (requestTarget is LifecycleObserver) lifecycle.removeObserver(requestTarget)
        lifecycle.removeObserver(current)
    }
}
