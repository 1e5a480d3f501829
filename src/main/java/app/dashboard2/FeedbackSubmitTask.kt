/*
 * Submits a star rating from the feedback dialog as a Runnable. It builds a non-cancelable
 * progress dialog and launches FeedbackSubmitBlock on a new IO scope. It then writes the rating
 * into the Firebase user record, submits it through ErrorDialogFactory and pushes the user update.
 * Ratings of three or less also show a thank-you view, then a toast appears and the dialog is
 * dismissed. Any exception is logged and ends the run.
 */
package app.dashboard2

import android.app.Activity
import android.app.Dialog
import android.app.ProgressDialog
import android.view.LayoutInflater
import android.widget.Toast
import app.ui.binding2.CardGridBinding
import com.dorrino.b2b.R
import com.dorrino.b2b.persistence.FirebaseSingleton
import com.dorrino.b2b.utils.LogHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class FeedbackSubmitTask(
    private val feedback: ErrorDialogFactory,
    private val feedbackString: String,
    private val dialogViewBinding: CardGridBinding,
    private val parentActivity: Activity,
    private val rating: Int,
    private val layoutInflater: LayoutInflater,
    private val dialog: Dialog
) :
    Runnable {
    override fun run() {
        val logTag = feedback.logTag
        try {
            val context = dialogViewBinding.root.context
            try {
                val progressDialog = ProgressDialog(context)
                progressDialog.setMessage("Loading...")
                progressDialog.setCancelable(false)

                // This scope belongs to no lifecycle, so the block can outlive the dialog and
                // activity.
                CoroutineScope(Dispatchers.IO).launch(
                    block = FeedbackSubmitBlock(
                        feedback,
                        feedback.ratingCount,
                        feedbackString,
                        progressDialog
                    )
                )


            } catch (e: Exception) {
                // Only failures while setting up the launch end up here; the rating steps below
                // still run.
                LogHelper.e(logTag, e)
            }
            // If user or appFeedback is null, the assignment is skipped.
            FirebaseSingleton.user?.appFeedback?.topMenuFeedback = feedback.rating.toString()
            feedback.submitRating(parentActivity, feedback.ratingCount)

            FirebaseSingleton.updateUserOnFirebase()
            // This uses the constructor's rating: 3 shows the thank-you view, 4 does not.
            if (rating <= 3)
                feedback.showThankYou(layoutInflater, parentActivity)
            Toast.makeText(
                parentActivity,
                feedback.context().getString(R.string.thank_you_feedback),
                Toast.LENGTH_SHORT
            ).show()
            dialog.dismiss()
        } catch (e: Exception) {
            LogHelper.e(logTag, e)
        }
    }
}
