/*
 * Handles a tap on one day's mood logs. It stores the selected entries, header date and timestamp
 * on the shared logs view model, sends a "mood_tracker_log_view_details" analytics event, then
 * posts a navigation action. As a Function3 it fits any (list, date, timestamp) callback.
 */
package app.loginflow

import android.os.Bundle
import app.analytics.AnalyticsHelper
import androidx.navigation.ActionOnlyNavDirections
import com.dorrino.b2b.components.multiTracker.model.MultiTrackerModel
import java.util.HashMap

public class ItemClickHandler(private val fragment: MoodLogsFragment) : Function3<ArrayList<MultiTrackerModel>, String, Long, Unit> {
    public override fun invoke(selectedList: ArrayList<MultiTrackerModel>, date: String, timestamp: Long) {
        fragment.logsViewModel.logEntries.clear()
        fragment.logsViewModel.logEntries = selectedList
        fragment.logsViewModel.headerDate = date
        fragment.logsViewModel.selectedDate = timestamp

        val finalLogs = ArrayList<MultiTrackerModel>()
        selectedList.forEach {
            finalLogs.add(MultiTrackerModel(it))
        }
        val bundle = Bundle()
        val moodList = ArrayList<Int>()
        val timestampString = fragment.activityViewModel.dateFormatter.formatDate(timestamp, "yyyy-MM-dd'T'HH:mm:ss.SSSXXX")
        bundle.putString("calendar_date", timestampString)
        // moodList below gets one mood per entry, in order; three logs give total_entries 3.
        bundle.putInt("total_entries", finalLogs.size)
        val properties = ArrayList<HashMap<String, Any>>()
        finalLogs.forEach { log ->
            moodList.add(log.mood)
            val properties2 = HashMap<String, Any>()
            // Empty activities become a single "null" string, so the group lookup below never gets
            // an empty list.
            if (log.activities.isEmpty()) {
                log.activities.add("null")
            }
            properties2["mood"] = log.mood
            properties2["activities"] = log.activities
            properties2["is_notes"] = log.log?.isNotEmpty() ?: false
            fragment.activityViewModel.getEmotionsBundle(log.emotions).let {
                for (key in it.keySet()) {
                    it.getStringArrayList(key)?.let {
                        properties2[key] = it
                    }
                }
            }
            // These keys are written after the emotion keys, so a key in both keeps this value;
            // values that are not string lists are skipped.
            fragment.activityViewModel.getActivityGroupsBundle(log.activities).let {
                for (key in it.keySet()) {
                    it.getStringArrayList(key)?.let {
                        properties2[key] = it
                    }
                }
            }
            properties.add(properties2)
        }
        bundle.putIntegerArrayList("mood", moodList)
        bundle.putString("source", "mood_tracker_logs")
        AnalyticsHelper.logEvent("mood_tracker_log_view_details", bundle)

        // Posted last, after the view model fields above are set.
        fragment.activityViewModel.postMoodState(ActionOnlyNavDirections(2131361967), null)
    }
}
