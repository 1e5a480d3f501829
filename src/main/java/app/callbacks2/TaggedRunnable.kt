// This file uses non-public classes and members of the libraries it came with.
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package app.callbacks2

import android.content.Context
import android.graphics.drawable.RippleDrawable
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import androidx.core.widget.NestedScrollView
import androidx.core.content.ContextCompat
import app.data.AnalyticsLogger
import app.dispatch.ActionDispatcher
import app.deeplink.GarbageCollectionCallback
import app.monetization.MonetizationNavigator
import app.spotlight.LibraryCollectionPresenter
import app.launcher.NoOpClickListener
import app.spotlight.overlay.SpotlightOverlay
import app.spotlight.SpotlightTarget
import app.tasks4.TaggedTask
import app.ui.binding2.ContainerBinding
import com.google.android.exoplayer2.StreamVolumeManager
import com.google.firebase.firestore.local.LruGarbageCollector
import com.google.firebase.firestore.remote.AbstractStream
import com.google.firebase.firestore.remote.Stream
import com.google.firebase.firestore.util.AsyncQueue
import com.dorrino.b2b.components.bririRia.fragments.N3ScreenFragment
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.utils.fireAnalytics
import com.dorrino.b2b.utils.getAnalyticsBundle
import shapes.RoundRectShape

/**
 * Runs one of several unrelated actions, chosen by caseId, against target. target must have the
 * type that the chosen case casts it to, or run throws ClassCastException. Any caseId outside 0 to
 * 7, including negative ones, falls through to the volume update.
 */
class TaggedRunnable(
    val target: Any,
    val caseId: Int,
) : Runnable {
    override fun run() {
        when (caseId) {
            0 -> {
                // Scrolls the container's scroll view to its bottom edge.
                val binding = target as ContainerBinding
                (binding.scrollView as NestedScrollView).fullScroll(View.FOCUS_DOWN)
            }

            1 -> {
                val context = target as Context
                // The analytics event is logged before the launch, so it is recorded even if
                // launching fails.
                AnalyticsLogger.log(page = MonetizationNavigator.MonetizationDestination.DEFAULT)
                MonetizationNavigator.launch(context)
            }

            2 -> {
                var dispatcher = target as ActionDispatcher
                dispatcher.dispatch()
            }

            3 -> {
                // Builds and starts a two-step spotlight tour over two views in
                // presenter.rootView. Any exception, such as a missing anchor or hint, stops the
                // remaining setup and is only logged.
                val presenter = target as LibraryCollectionPresenter
                val rootView = presenter.rootView
                val activity = presenter.activity
                try {
                    val anchor = rootView.findViewById<View>(2131364897)
                    val overlayRoot = FrameLayout(activity)
                    val overlay = activity.layoutInflater.inflate(2131559541, overlayRoot)
                    val hint = overlay.findViewById<View>(2131362720)
                    val location = IntArray(2)
                    anchor.getLocationInWindow(location)
                    // Place the hint just below the highlighted anchor.
                    val hintY = location[1].toFloat() + anchor.height + hint.height / 2
                    val margin = 25f
                    hint.translationY = hintY + margin
                    val firstBuilder = SpotlightTarget.Builder()
                    firstBuilder.setAnchor(anchor)
                    // The cutout is the anchor's height plus 25 by its width minus 25, with a
                    // corner radius of 12.
                    firstBuilder.shape = RoundRectShape(anchor.height + margin, anchor.width - margin, 12.0f)
                    firstBuilder.overlay = overlay
                    val firstTarget = firstBuilder.build()
                    val secondAnchor = rootView.findViewById<View>(2131363473)
                    val secondRoot = FrameLayout(activity)
                    val secondOverlay = activity.layoutInflater.inflate(2131559542, secondRoot)
                    val hiddenView = secondOverlay.findViewById<View>(2131365708)
                    // The second overlay may not contain this view, so it is hidden only when it
                    // is found.
                    if (hiddenView != null) {
                        hiddenView.visibility = View.GONE
                    }
                    val secondHint = secondOverlay.findViewById<View>(2131365705)
                    val secondLocation = IntArray(2)
                    secondAnchor.getLocationInWindow(secondLocation)
                    // Uses the same placement rule as the first hint: below the second anchor,
                    // plus half the hint's height and the 25 margin.
                    secondHint.translationY = secondLocation[1].toFloat() + secondAnchor.height + secondHint.height / 2 + margin
                    val secondBuilder = SpotlightTarget.Builder()
                    secondBuilder.setAnchor(secondAnchor)
                    secondBuilder.shape = RoundRectShape(secondAnchor.height + margin, secondAnchor.width - margin, 12.0f)
                    secondBuilder.overlay = secondOverlay
                    val secondTarget = secondBuilder.build()
                    val spotlightBuilder = SpotlightOverlay.Builder(activity)
                    spotlightBuilder.setTargets(firstTarget, secondTarget)
                    spotlightBuilder.backgroundColor = ContextCompat.getColor(activity, 2131099693)
                    spotlightBuilder.duration = 1000L
                    spotlightBuilder.animation = DecelerateInterpolator(2.0f)
                    spotlightBuilder.listener = LibraryCollectionPresenter.SpotlightListener(presenter)
                    val spotlight = spotlightBuilder.build()
                    spotlight.start()
                    // This runs only after start(), so the callback receives a spotlight that is
                    // already showing; the analytics that follows records step 1.
                    presenter.onShown.invoke(spotlight)
                    val analyticsBundle = getAnalyticsBundle()
                    analyticsBundle.putInt("step", 1)
                    fireAnalytics("ch_mark_lib_toppick_show", analyticsBundle)
                    // The tour's buttons drive the presenter, which holds the running spotlight:
                    // next on the first step, next on the second, and skip.
                    overlay.findViewById<View>(2131365703).setOnClickListener(ClickDispatcher2(presenter, 13))
                    secondOverlay.findViewById<View>(2131365707).setOnClickListener(ClickRouter(presenter, 13))
                    overlay.findViewById<View>(2131365704).setOnClickListener(ClickDispatcher7(presenter, 11))
                    // Giving both overlay roots click listeners makes them clickable, so taps that
                    // miss the buttons are consumed there instead of reaching views beneath.
                    overlay.setOnClickListener(NoOpClickListener())
                    secondOverlay.setOnClickListener(NoOpClickListener())
                } catch (e: Exception) {
                    LogHelper.e(presenter.logTag, e)
                }
            }

            4 -> {
                var fragment = target as N3ScreenFragment
                try {
                    // Nothing is posted once the fragment is no longer added, or when the scroll
                    // holder or its view is null. The TaggedTask runs later from the scroll view's
                    // message queue.
                    if (fragment.isAdded) (fragment.scrollHolder?.scrollView as NestedScrollView?)?.post(TaggedTask(fragment, 9))
                } catch (e: Exception) {
                    LogHelper.e(fragment.logTag, e)
                }
            }

            5 -> {
                val task = target as LruGarbageCollector.GCScheduler
                val jobContext = task.localStore
                val callback = GarbageCollectionCallback(jobContext, task.garbageCollector)
                // Collection runs inside a persistence transaction, and hasRun is set only after
                // the transaction call returns.
                jobContext.persistence.runTransaction("Collect garbage", callback)
                task.hasRun = true
                // Each run enqueues a fresh case-5 runnable for the same task, so collection
                // repeats every REGULAR_GC_DELAY_MS for as long as the queue keeps running it.
                val delay = LruGarbageCollector.REGULAR_GC_DELAY_MS
                // Schedules the next collection run.
                task.asyncQueue.enqueueAfterDelay(AsyncQueue.TimerId.GARBAGE_COLLECTION, delay, TaggedRunnable(task, 5))
            }

            6 -> {
                var bright = target as RippleDrawable
                // An empty state set clears pressed, focused and any other states, so the ripple
                // returns to its resting look.
                bright.state = IntArray(0)
            }

            7 -> {
                val remote = target as AbstractStream<*, *, *>
                // A stream that closed before this ran keeps its current state instead of being
                // marked Healthy.
                if (remote.isOpen()) remote.state = Stream.State.Healthy
            }

            else -> {
                (target as StreamVolumeManager).updateVolumeAndNotifyIfChanged()
            }
        }
    }
}
