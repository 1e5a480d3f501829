/*
 * Sends the feedback text through the view model's feedbackSubmitter together with the app's own
 * PackageInfo, fetched with flags 0. Nothing is caught here, so lookup or submit errors propagate
 * to the caller.
 */
package goals.revamp.coroutines

import android.app.Application
import com.dorrino.b2b.components.goals.revamp.viewmodel.GoalsRevampViewModel

class SubmitAppFeedbackJob(private val model: GoalsRevampViewModel, private val feedback: String) {
    suspend fun execute() {
        val feedbackSubmitter = model.feedbackSubmitter.value
        val packageManager = model.getApplication<Application>().applicationContext.packageManager
        val packageInfo = packageManager.getPackageInfo(model.getApplication<Application>().applicationContext.packageName, 0)

        feedbackSubmitter.submit(feedback, packageInfo)
    }
}
