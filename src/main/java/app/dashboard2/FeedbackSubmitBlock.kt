package app.dashboard2

import android.app.ProgressDialog
import app.dashboard.savedItems.FeedbackSubmitter
import com.dorrino.b2b.utils.LogHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Sends the rating dialog's written feedback: the progress dialog shows while the text goes to
 * the feedback endpoint (with the app's version) and is dismissed when it has answered. An empty
 * text sends nothing. [ratingCount] is the stars the user gave, sent at the head of the text.
 */
class FeedbackSubmitBlock(
    private val feedback: ErrorDialogFactory,
    private val ratingCount: Int,
    private val feedbackString: String,
    private val progressDialog: ProgressDialog
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        if (feedbackString.isBlank()) return
        try {
            withContext(Dispatchers.Main) { progressDialog.show() }
            val context = feedback.context()
            val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
            FeedbackSubmitter().submit("[$ratingCount] $feedbackString", packageInfo)
        } catch (e: Exception) {
            LogHelper.e(feedback.logTag, e)
        } finally {
            withContext(Dispatchers.Main) { if (progressDialog.isShowing) progressDialog.dismiss() }
        }
    }
}
