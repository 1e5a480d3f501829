/*
 * Confirms a mood log deletion from a dialog. It tracks the delete, removes the entry through the
 * detail view model, marks the logs to refresh on resume, shows the loading views and dismisses
 * the dialog.
 */
package app.loginflow

import android.app.Dialog
import android.view.View
import app.mood2.TrackerRevampModel
import com.dorrino.b2b.components.tracker.fragments.TrackerRevampLogsDetailFragment
import com.dorrino.b2b.utils.Extensions.visible
import tracker.insights.deleteMoodLog

public class MoodLogDeleteListener(
    private val fragment: TrackerRevampLogsDetailFragment,
    private val mood: TrackerRevampModel,
    private val position: Int,
    private val dialog: Dialog
) : View.OnClickListener {
    override fun onClick(view: View?) {
        // The total falls back to 0 when the mapper or its items are null.
        fragment.viewModel.trackMoodEntry("mood_tracker_log_delete", mood, position, fragment.moodMapper?.items?.size ?: 0)
        fragment.detailViewModel.let {
            deleteMoodLog(it, mood, position)
            it.setLogsRefreshOnResume()
        }
        fragment.binding?.apply {
            loadingIndicator.visible()
            loadingOverlay.visible()
        }
        dialog.dismiss()
    }
}
