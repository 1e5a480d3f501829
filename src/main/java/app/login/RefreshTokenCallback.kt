/*
 * Completes refreshToken's suspended call. On a successful response it parses the body's "data"
 * object into an EmailLoginResponseDataModel, stores it through SessionManagerNew on an IO
 * coroutine, and then resumes with true. An unsuccessful status, a transport failure or an
 * exception while handling the response resumes with false.
 */
package app.login

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.dorrino.b2b.components.login.model.EmailLoginResponseDataModel
import com.dorrino.b2b.persistence.SessionManagerNew
import com.dorrino.b2b.utils.CustomRetrofitCallback
import com.dorrino.b2b.utils.LogHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Response
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class RefreshTokenCallback(
    private val resumeContinuation: Continuation<Boolean>,
    private val repository: LoginSignupRevampRepository
) : CustomRetrofitCallback<JsonObject> {

    override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
        try {
            super.onResponse(call, response)
           if (response.isSuccessful) {
                    // The body is turned into text and parsed again with org.json. A missing
                    // "data" object gives Gson an empty string, and Gson returns null for empty
                    // input. A null body makes JSONObject throw, which the catch turns into false.
                    val model =
                        Gson().fromJson(
                            JSONObject(response.body().toString()).optJSONObject("data")?.toString().orEmpty(),
                            EmailLoginResponseDataModel::class.java
                        )
                    // The caller is resumed only after the session values are stored, so code
                    // after refreshToken sees them.
                    CoroutineScope(Dispatchers.IO).launch {
                        SessionManagerNew.parseSessionManagerValues(model)
                        resumeContinuation.resume(true)
                    }
                } else {
                    resumeContinuation.resume(false)
                }
        } catch (e: Exception) {
            LogHelper.e(repository.logTag, e)
                resumeContinuation.resume(false)
        }
    }

    override fun onFailure(call: Call<JsonObject>, t: Throwable) {
            resumeContinuation.resume(false)
    }
}
