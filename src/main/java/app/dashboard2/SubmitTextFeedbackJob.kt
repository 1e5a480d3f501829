package app.dashboard2

import android.app.Activity
import android.widget.Toast
import app.dashboard.savedItems.FeedbackSubmitter
import com.dorrino.b2b.R
import com.dorrino.b2b.utils.LogHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Sends the feedback dialog's written text to the feedback endpoint (with the app's version); once
 * the server has answered, the thank-you toast shows on [activity]. A failure is only logged.
 */
class SubmitTextFeedbackJob(
    private val feedback: ErrorDialogFactory,
    private val feedbackString: String,
    private val activity: Activity
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        try {
            val context = feedback.context()
            val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
            if (FeedbackSubmitter().submit(feedbackString, packageInfo)) {
                withContext(Dispatchers.Main) {
                    Toast.makeText(activity, activity.getString(R.string.thank_you_feedback), Toast.LENGTH_SHORT).show()
                }
            }
        } catch (e: Exception) {
            LogHelper.e(feedback.logTag, e)
        }
    }
}
