package app.tracker.view

import androidx.fragment.app.Fragment

/**
 * The multi-tracker's activities step (hosted by MultiTrackerActivity): it keeps the activities the
 * user picked for the log being written and hands them to [trackerListener] before the flow moves
 * on to the notes step (ClickDispatcher4 kind 3).
 */
class TrackerFragment : Fragment() {

    /** Told the picked activities when the flow leaves this step. */
    fun interface TrackerListener {
        fun setActivities(activities: ArrayList<String>)
    }

    var trackerListener: TrackerListener? = null

    /** The names of the activities picked so far, in the order they were picked. */
    val activities: ArrayList<String> = ArrayList()
}
