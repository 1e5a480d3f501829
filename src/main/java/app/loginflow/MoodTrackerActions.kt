/*
 * Turns a tracker view model into a no-argument click handler whose behaviour is fixed at
 * construction by the action number.
 */
package app.loginflow

import androidx.navigation.ActionOnlyNavDirections
import androidx.core.os.bundleOf
import app.analytics.AnalyticsHelper
import tracker.insights.TrackerRevampViewModel

// Action 0 navigates; any other action clears all selected emotions.
class MoodTrackerActions(
    private val viewModel: TrackerRevampViewModel,
    private val action: Int,
) : () -> Unit {
    override fun invoke() {
        when (action) {
            0 -> viewModel.postMoodState(ActionOnlyNavDirections(2131364400), null)
            else -> {
                // The analytics bundle holds the source tag plus the currently selected emotions,
                // so it must be built before the selection is cleared below.
                val bundle = bundleOf("source" to "mood_tracker_emotions_list")
                bundle.putAll(viewModel.getSelectedEmotionsBundle())
                AnalyticsHelper.logEvent("mood_tracker_emotion_clear", bundle)
                // Each entry is replaced by a copy with isEmotionSelected false, and the name set
                // is emptied too, so both records of the selection agree.
                viewModel.moodEntries.forEachIndexed { index, item ->
                    viewModel.moodEntries[index] = item.copy(isEmotionSelected = false)
                }
                viewModel.selectedEmotionNames.clear()
            }
        }
    }
}
