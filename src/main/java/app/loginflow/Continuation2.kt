package app.loginflow

import android.app.Dialog
import android.view.View
import app.mood2.TrackerRevampModel
import com.dorrino.b2b.components.tracker.fragments.TrackerRevampLogsDetailFragment
import tracker.insights.deleteMoodLog

/**
 * The delete button of a mood log's confirmation dialog (ActionHandler type 0): deletes the log
 * at [position] and closes the dialog.
 */
class Continuation2(
    private val fragment: TrackerRevampLogsDetailFragment,
    private val model: TrackerRevampModel,
    private val position: Int,
    private val dialog: Dialog,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        deleteMoodLog(fragment.detailViewModel(), model, position)
        dialog.dismiss()
    }
}
