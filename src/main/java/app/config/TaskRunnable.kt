/*
 * Runnable with two roles chosen by kind: it either delivers the current screen to a remote
 * service, or advances a ViewPager and posts itself again so the pager keeps cycling. payload and
 * target are untyped and cast in run according to kind, so each instance must be built with
 * objects that match its kind. The first constructor takes kind from flags, and the second always
 * sets it to 0.
 */
package app.config

import android.os.RemoteException
import app.recommended.audio.ActivityStopFragment
import app.recommended.audio.RecommendedActivityDetailFragment
import androidx.viewbinding.ViewBinding
import app.ui.binding2.ActivityStopDialogBuilder
import app.ui.binding2.PagerHolder
import base.BaseFragment

class TaskRunnable : Runnable {

    // 0 sends the current screen, 1 and any other value advance a pager and reschedule
    @JvmField
    val kind: Int
    @JvmField
    val payload: Any?
    @JvmField
    val target: Any

    constructor(payload: ViewBinding?, target: BaseFragment, flags: Int) {
        // flags decides the later casts: 1 expects a PagerHolder payload and a
        // RecommendedActivityDetailFragment target, and any other non-zero value expects an
        // ActivityStopDialogBuilder and an ActivityStopFragment.
        kind = flags
        this.payload = payload
        this.target = target
    }

    constructor(target: ScreenTracker, payload: ScreenData?) {
        kind = 0
        this.payload = payload
        this.target = target
    }

    override fun run() {
        val kind = this.kind
        if (kind != 0) {
            if (kind != 1) {
                val dialogBuilder = this.payload as ActivityStopDialogBuilder
                // Wraps around: with a count of 5 and currentItem 4 it jumps back to 0, and
                // otherwise it moves to the next page.
                if (dialogBuilder.viewPager.currentItem == dialogBuilder.viewPager.adapter!!.count - 1) {
                    dialogBuilder.viewPager.setCurrentItem(0)
                } else {
                    val viewPager = dialogBuilder.viewPager
                    viewPager.setCurrentItem(viewPager.currentItem + 1)
                }
                val stopFragment = this.target as ActivityStopFragment
                // Reposting this same instance repeats the advance every delayMillis, and nothing
                // in run ends the loop.
                stopFragment.container.postDelayed(this as Runnable, stopFragment.delayMillis.toLong())
            } else {
                val pagerHolder = this.payload as PagerHolder
                if (pagerHolder.viewPager.currentItem == pagerHolder.viewPager.adapter!!.count - 1) {
                    pagerHolder.viewPager.setCurrentItem(0)
                } else {
                    val viewPager1 = pagerHolder.viewPager
                    viewPager1.setCurrentItem(viewPager1.currentItem + 1)
                }
                val detailFragment = this.target as RecommendedActivityDetailFragment
                detailFragment.container.postDelayed(this as Runnable, detailFragment.delayMillis.toLong())
            }
            return
        }
        val screenTracker = this.target as ScreenTracker
        val remoteService = screenTracker.service
        val analyticsContext = screenTracker.analyticsContext as AnalyticsContext
        // Without a bound service the screen is dropped and only an info message is logged.
        if (remoteService == null) {
            val libraryNavigator = analyticsContext.libraryNavigator
            AnalyticsContext.ensureLoaded(libraryNavigator)
            libraryNavigator.logger.info("Failed to send current screen to service")
        } else {
            try {
                val screenData = this.payload as ScreenData?
                if (screenData == null) {
                    // A missing ScreenData still makes the call, with timestamp 0 and null names.
                    remoteService.sendScreen(0L, null, null, analyticsContext.context.packageName)
                } else {
                    remoteService.sendScreen(screenData.timestamp, screenData.screenName, screenData.className, analyticsContext.context.packageName)
                }
                // Runs only after a successful send; a RemoteException skips it and is logged as
                // an error.
                screenTracker.onScreenSent()
            } catch (e: RemoteException) {
                val libraryNavigator = analyticsContext.libraryNavigator
                AnalyticsContext.ensureLoaded(libraryNavigator)
                libraryNavigator.logger.error(e, "Failed to send current screen to the service")
            }
        }
    }
}
