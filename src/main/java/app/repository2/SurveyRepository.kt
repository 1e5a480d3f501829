package app.repository2

import app.di.ServiceLocator
import app.network.api.GenericPostApi
import com.dorrino.b2b.utils.LogHelper
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class SurveyRepository {
    /**
     * Shared log tag, read by SurveyShownCallback when logging.
     */
    val logTag: String = LogHelper.makeLogTag("SurveyRepository")

    /**
     * Sends the survey answers to the survey cloud function. Returns (request succeeded, shown),
     * shown passed through unchanged; a call that cannot be sent counts as not succeeded.
     */
    suspend fun submitSurvey(survey: JSONObject, shown: Boolean): Pair<Boolean, Boolean> =
        suspendCoroutine { continuation ->
            try {
                ServiceLocator.get(GenericPostApi::class.java)
                    .postBody(
                        "https://cloud-functions.example/submitSurvey",
                        survey.toString().toRequestBody("application/json".toMediaType())
                    )
                    .enqueue(SurveyShownCallback(continuation, shown, this))
            } catch (e: Exception) {
                LogHelper.e(logTag, e)
                continuation.resume(Pair(false, shown))
            }
        }

}
