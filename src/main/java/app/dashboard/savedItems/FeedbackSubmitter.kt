/*
 * Sends free-text app feedback as a JSON body through the PostBodyApi service from ServiceLocator,
 * choosing one of two endpoints by the user type stored in the session. submit suspends until the
 * continuation it hands to the enqueued call's callback is resumed. If building or enqueueing the
 * request throws, it resumes that continuation with false itself.
 */
package app.dashboard.savedItems

import android.content.pm.PackageInfo
import app.di.ServiceLocator
import app.network.api.PostBodyApi
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.utils.SessionManager
import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import kotlin.coroutines.resume

/**
 * Sends the user's free-text app feedback with the app's version; employees of an organisation
 * send it to the employee-feedback endpoint.
 */
class FeedbackSubmitter {

    val logTag: String = LogHelper.makeLogTag("FeedbackSubmitter")

    /** True once the server has answered, false when the request could not be made. */
    suspend fun submit(feedback: String, packageInfo: PackageInfo): Boolean = suspendCancellableCoroutine { continuation ->
        try {
            // The body carries the feedback, the package's versionName and a fixed platform value,
            // sent as UTF-8 JSON.
            val body = JSONObject()
                .put("feedback", feedback)
                .put("app_version", packageInfo.versionName)
                .put("platform", "android")
                .toString()
                .toRequestBody("application/json; charset=utf-8".toMediaType())
            // Any stored user type other than "patient" counts as an employee.
            val isEmployee = SessionManager.getInstance().getStringValue("userType") != "patient"
            if (isEmployee) {
                // Both branches hand the continuation to their callback; submit returns whatever
                // that callback resumes with.
                ServiceLocator.get(PostBodyApi::class.java)
                    .postRequestBody("https://api.app.example/v1/employeefeedback", body)
                    .enqueue(EmployeeFeedbackCallback(continuation, this))
            } else {
                ServiceLocator.get(PostBodyApi::class.java)
                    .postRequestBody("https://functions.app.example/appFeedback", body)
                    .enqueue(AppFeedbackCallback(continuation, this))
            }
        } catch (e: Exception) {
            LogHelper.e(logTag, e)
            // The continuation is resumed only while it is still active, so a cancelled or already
            // resumed call is not resumed again.
            if (continuation.isActive) continuation.resume(false)
        }
    }
}
