/*
 * Handles the result of requesting Play in-app review info. On success it starts the review flow
 * in the activity; on failure it logs the exception's cause.
 */
package app.dashboard2

import android.app.Activity
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.dorrino.b2b.utils.LogHelper

internal class PlayReviewCompleteListener(
    private val reviewManager: ReviewManager,
    private val activity: Activity,
    private val owner: ErrorDialogFactory
) : OnCompleteListener<ReviewInfo> {
    override fun onComplete(task: Task<ReviewInfo>) {
        if (task.isSuccessful) {
            val reviewInfo = task.result
            reviewManager.launchReviewFlow(activity, reviewInfo)
        } else {
            // A failure whose exception has no cause is not logged.
            if (task.exception?.cause != null)
                LogHelper.e(owner.logTag, task.exception?.cause!!)
        }
    }
}
