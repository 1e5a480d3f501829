/*
 * Turns the refresh_token answer into stored session values before resuming the waiting caller. On
 * a successful status, the body's "data" object is mapped by Gson to a login model.
 * SessionManagerNew stores it on the IO dispatcher, and the resume comes only after that. An error
 * status, a parse error and a transport failure all resume with an exception.
 */
package app.providerdashboard

import com.dorrino.b2b.components.login.model.EmailLoginResponseDataModel
import com.dorrino.b2b.persistence.SessionManagerNew
import com.dorrino.b2b.utils.CustomRetrofitCallback
import com.dorrino.b2b.utils.LogHelper
import com.google.gson.Gson
import com.google.gson.JsonObject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Response
import java.io.IOException
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * Stores the session values of a refreshed token, then resumes; a failed call or an error answer
 * resumes with an exception, so the caller's refresh ends in its catch.
 */
class RefreshTokenCallback(
    private val repository: ProviderDashboardRepository,
    private val continuation: Continuation<Unit>,
) : CustomRetrofitCallback<JsonObject> {

    override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
        super.onResponse(call, response)
        // An error status such as 401 becomes an IOException carrying that code.
        if (!response.isSuccessful) {
            continuation.resumeWithException(IOException("refresh_token answered ${response.code()}"))
            return
        }
        try {
            // The Gson JsonObject body is serialised so org.json can pick out its "data" member. A
            // missing member is passed to Gson as an empty string.
            val model = Gson().fromJson(
                JSONObject(response.body().toString()).optJSONObject("data")?.toString().orEmpty(),
                EmailLoginResponseDataModel::class.java
            )
            // The values are stored off the callback thread, and the resume waits for them. Code
            // after the caller's refresh therefore runs with the new values in place.
            CoroutineScope(Dispatchers.IO).launch {
                SessionManagerNew.parseSessionManagerValues(model)
                continuation.resume(Unit)
            }
        } catch (e: Exception) {
            // Malformed JSON or a mapping error is logged and then rethrown into the caller.
            LogHelper.e(repository.logTag, e)
            continuation.resumeWithException(e)
        }
    }

    override fun onFailure(call: Call<JsonObject>, t: Throwable) {
        // The transport failure is rethrown as it is, without logging.
        continuation.resumeWithException(t)
    }
}
