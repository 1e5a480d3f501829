package app.insights

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateList
import app.mood2.MoodDayEntry
import tracker.insights.TrackerRevampLineChartViewModel

/**
 * Represents a single column of mood values for one day
 */
class MoodItemRowContent(
    private val data: SnapshotStateList<MoodDayEntry>,
    private val viewModel: TrackerRevampLineChartViewModel,
    private val scope: State<Float>
) {
    @Composable
    fun Content(index: Int) {
        val it: MoodDayEntry = data[index]
        Row {
            val rollLine = viewModel
            // Uses the view model's item count rather than the list size, so the two must agree
            // for the placeholder to appear on the last item.
            val maxKey = rollLine.insightsCount - 1
            val utils = rollLine.analytics
            // the last loaded day gets a loading placeholder while more days may follow
            if (index == maxKey && !rollLine.endReached) {
                moodScale(scope.value, utils)
            }
            Box {
                moodChart(it.averageMood, it.previousMood, it.nextMood, rollLine.analytics)
                moodDaySummary(it, utils)
            }
        }
    }
}
