/*
 * Completes SurveyRepository.submitSurvey by resuming with a pair of (request succeeded, shown),
 * where shown is passed through unchanged. On a successful status it logs the response, marks
 * isSurveyShown in the user's appConfig and syncs the user to Firebase before resuming.
 */
package app.repository2

import com.google.gson.JsonObject
import com.dorrino.b2b.persistence.FirebaseSingleton
import com.dorrino.b2b.utils.CustomRetrofitCallback
import com.dorrino.b2b.utils.LogHelper
import retrofit2.Call
import retrofit2.Response
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class SurveyShownCallback(val continuation: Continuation<Pair<Boolean, Boolean>>, val shown: Boolean, val repository: SurveyRepository) : CustomRetrofitCallback<JsonObject?> {
    override fun onFailure(call: Call<JsonObject?>, t: Throwable) {
        continuation.resume(Pair(false, shown))
    }

    override fun onResponse(call: Call<JsonObject?>, response: Response<JsonObject?>) {
        super.onResponse(call, response)
        if(response.isSuccessful) {
            LogHelper.i(repository.logTag, "response from cloud functions "+response)
            // If the user or its appConfig is null the flag is not set, yet the Firebase update
            // below still runs.
            FirebaseSingleton.user?.appConfig?.apply {
                put("isSurveyShown", true)
            }
            FirebaseSingleton.updateUserOnFirebase()
            continuation.resume(Pair(true, shown))
        } else {
            continuation.resume(Pair(false, shown))
        }
    }

}
