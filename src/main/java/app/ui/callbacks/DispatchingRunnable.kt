/*
 * Runs one of seven deferred tasks on `target`, chosen by `kind`. Each task casts target to the
 * type it needs, so a mismatch throws ClassCastException.
 */
package app.ui.callbacks

import android.os.Bundle
import android.view.View
import app.event.EventTracker
import app.media.JobContext
import app.ui.listeners2.AdvisorFragment
import app.ui.listeners2.FeedbackInputFragment
import com.facebook.appevents.UserDataStore
import com.dorrino.b2b.libPackage.exoPlayer2.CustomTimeBar
import com.dorrino.b2b.utils.LogHelper
import java.util.Collections

// Shared runnable; `kind` selects which task runs on the target.
class DispatchingRunnable(
    val target: Any,
    val kind: Int,
) : Runnable {

    override fun run() {
        when (kind) {
            0 -> showInputBar(target)
            1 -> flushPendingEvents(target)
            // Passes target as a Bundle to UserDataStore.
            2 -> UserDataStore.setUserDataAndHash(target as Bundle)
            3 -> showFirstSuggestion(target)
            4 -> scrollToAnchor(target)
            5 -> startPlayer(target)
            else -> stopTimeBarScrubbing(target)
        }
    }

    private fun showInputBar(callback: Any) {
        val fragment = callback as CourseFragment
        try {
            fragment.binding?.inputBar?.visibility = View.VISIBLE
        } catch (e: Exception) {
            LogHelper.e(fragment.logTag, e)
        }
    }

    /**
     * Clears the runnable slot so another flush can be scheduled. While holding the flush lock,
     * and only if it is marked, it copies the events under the reference's lock and clears the
     * mark. Submission happens after both locks are released.
     */
    private fun flushPendingEvents(callback: Any) {
        val flush = callback as EventTracker.PendingFlush
        flush.runnable.set(null)
        var events: Map<String, String>? = null
        synchronized(flush) {
            if (flush.marked.isMarked) {
                val reference = flush.marked.reference
                synchronized(reference) {
                    // The copy is a snapshot, so events added later are not part of this
                    // submission.
                    events = Collections.unmodifiableMap(HashMap(reference.events))
                }
                flush.marked.set(flush.marked.reference, false)
            }
        }
        // If nothing was marked, nothing is submitted.
        if (events != null) {
            val tracker = flush.tracker
            tracker.eventSubmitter.submit(tracker.url, events, flush.isInternal)
        }
    }

    private fun scrollToAnchor(callback: Any) {
        val fragment = callback as AdvisorFragment
        try {
            // A null anchorView throws here and is caught and logged, so the view is not scrolled.
            fragment.binding?.scrollView?.scrollTo(0, fragment.anchorView!!.top)
        } catch (e: Exception) {
            LogHelper.e(fragment.logTag, "exception", e)
        }
    }

    private fun showFirstSuggestion(callback: Any) {
        val fragment = callback as FeedbackInputFragment
        fragment.binding?.suggestionText?.setText(fragment.suggestions[0])
    }

    private fun startPlayer(callback: Any) {
        (callback as JobContext).player.start()
    }

    private fun stopTimeBarScrubbing(callback: Any) {
        (callback as CustomTimeBar).stopScrubbing(false)
    }
}
