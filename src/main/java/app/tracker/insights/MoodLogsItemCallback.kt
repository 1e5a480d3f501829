package app.tracker.insights

import android.os.Bundle
import app.analytics.AnalyticsHelper
import app.loginflow.MoodLogsFragment
import app.mood2.MoodLogItem
import com.dorrino.b2b.components.tracker.fragments.TrackerRevampLogsDetailFragment

/**
 * The tap on a day of the mood log list (MoodHistoryAdapter's onItemClick): the day's entries, its
 * date and the header text go to the shared logs view model, and the log detail screen opens over
 * the tracker, on the back stack so back returns to the list.
 */
class MoodLogsItemCallback(
    private val fragment: MoodLogsFragment,
) : (MoodLogItem, String) -> Unit {

    override fun invoke(item: MoodLogItem, dateString: String) {
        // A tap after the fragment left its activity has nowhere to open the detail.
        if (!fragment.isAdded) return
        val logsViewModel = fragment.logsViewModel
        logsViewModel.logEntries = ArrayList(item.list)
        logsViewModel.selectedDate = item.dateInMillis
        logsViewModel.headerDate = dateString
        // Opened from the list, not from a chart or calendar view.
        logsViewModel.detailViewType = ""

        AnalyticsHelper.logEvent(
            "mood_tracker_log_click",
            Bundle().apply {
                putString("screen", "mood_tracker_logs")
                putInt("total_entries", item.list.size)
            },
        )

        fragment.requireActivity().supportFragmentManager.beginTransaction()
            .add(android.R.id.content, TrackerRevampLogsDetailFragment())
            .addToBackStack("tracker_logs_detail")
            .commit()
    }
}
