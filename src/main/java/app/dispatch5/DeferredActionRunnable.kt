// This file uses non-public classes and members of the libraries it came with.
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package app.dispatch5

import android.content.Context
import android.graphics.drawable.RippleDrawable
import android.widget.RelativeLayout
import android.widget.ScrollView
import androidx.viewpager.widget.ViewPager
import com.google.android.exoplayer2.source.ProgressiveMediaPeriod
import com.google.firebase.perf.metrics.AppStartTrace
import com.dorrino.b2b.activity.TorleLorActivity
import com.dorrino.b2b.activity.TemplateActivity
import com.dorrino.b2b.utils.logError
import com.dorrino.b2b.widgets.QuicksandEditText
import app.ui.binding2.CaptionPagerBinding as PagerBinding
import app.ui.binding2.FormScreenBinding as TextInputBinding
import com.google.android.exoplayer2.extractor.SeekMap
import app.journal.ui.DispatchingFunction0
import app.trigger2.Logger2
import com.google.firebase.perf.v1.ApplicationProcessState
import metrics.TraceMetric
import modules.AppModule
import app.binding.LayoutBinding
import app.perf.TraceCollector
import app.ui.listeners2.ContentFragment as PagerFragment
import screens.ScrollingFragment
import throttle.SemaphoreRunner
import timing.TraceAttributes

/**
 * Each instance carries a kind that picks one of nine branches in run(). target and argument are
 * cast to the types that branch expects, so a mismatched pair throws ClassCastException only when
 * run() executes, not at construction. Kinds 0 to 7 have their own branches, and every other
 * value, negatives included, goes to the final branch.
 */
class DeferredActionRunnable(val kind: Int, val target: Any, val argument: Any) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                // Sends the built trace
                val t = target as AppStartTrace
                // The builder passed as argument is built only when this runs, so anything set on
                // it after posting still appears in the metric handed to t.b.c.
                val metric = (argument as TraceMetric.Builder).build()
                val moduleContext = ApplicationProcessState.FOREGROUND_BACKGROUND
                t.b.c(metric, moduleContext)
            }
            1 -> {
                // Collects a reading for the given time and queues it
                val loader = target as TraceCollector
                val rule = loader.buildMetric(argument as TraceAttributes)
                // buildMetric may return null, in which case nothing is added to pending and the
                // branch ends.
                if (rule != null) {
                    loader.pending.add(rule)
                }
            }
            2 -> {
                val appModule = target as AppModule
                val context = argument as Context
                // The log call comes first, so the start message is recorded even if initialize
                // throws.
                Logger2.log(appModule.instance.d, 3, null, null, AppModule.StartLogMessage(appModule), 6)
                appModule.initialize(context)
            }
            3 -> {
                val player = target as ProgressiveMediaPeriod
                val metadata = player.icyHeaders
                val timeline = argument as SeekMap
                // A non-null icyHeaders replaces the given index with NoSeek.
                player.seekMap = if (metadata == null) timeline
                else SeekMap.Unseekable(-9223372036854775807L)
                player.durationUs = timeline.durationUs
                // The player counts as live only when isLengthKnown is false and the duration equals
                // -9223372036854775807L.
                val isLive = !player.isLengthKnown && timeline.durationUs == -9223372036854775807L
                player.isLive = isLive
                // For example, isLengthKnown false with durationUs -9223372036854775807L gives
                // isLive true and dataType 7; a known length, or any other duration, gives false
                // and 1.
                player.dataType = if (isLive) 7 else 1
                // The seekable flag passed to the listener comes from the given timeline, not from
                // the seekMap just stored.
                player.listener.onSourceInfoRefreshed(player.durationUs, timeline.isSeekable, player.isLive)
                // maybeFinishPrepare() is skipped while prepared is set.
                if (!player.prepared) player.maybeFinishPrepare()
            }
            4 -> {
                // TorleLorActivity — logError
                val task = target as TorleLorActivity
                logError(task.tag, null, DispatchingFunction0(argument as RippleDrawable, 14))
            }
            5 -> {
                val adapter = target as TextInputBinding
                val activity = argument as TemplateActivity
                (adapter.editText as QuicksandEditText).setText(
                    activity.dataMap["s18_user_data"] as String
                )
            }
            6 -> {
                val page = target as PagerBinding
                val eventArgs = argument as PagerFragment
                (page.loadingView as ViewPager).currentItem = eventArgs.currentPage
            }
            7 -> {
                // Moves the scroll view's focus to the row
                val fragment = target as ScrollingFragment
                val s = argument as LayoutBinding
                val binding = fragment.binding
                if (binding != null) {
                    val g = binding.scrollView as ScrollView?
                    if (g != null) {
                        val rowLayout = s.rowLayout as RelativeLayout
                        // Passing the row as both child and focused view makes the ScrollView
                        // scroll that row into view; when the binding or the scroll view is null,
                        // nothing happens.
                        g.requestChildFocus(rowLayout, rowLayout)
                    }
                }
            }
            else -> {
                val callback = target as SemaphoreRunner
                val pending = argument as Runnable
                pending.run()
                // The permit is released only after pending.run() returns, so the semaphore bounds
                // how many of these runnables are inside their work at once.
                callback.semaphore.release()
            }
        }
    }
}
