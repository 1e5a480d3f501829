/*
 * Resumes a suspended coroutine with the response body as an org.json JSONObject. It resumes with
 * null on a network failure, a non-2xx status or a body that cannot be parsed. Each null case is
 * logged under the owner's tag.
 */
package app.login

import com.google.gson.JsonObject
import com.dorrino.b2b.utils.CustomRetrofitCallback
import com.dorrino.b2b.utils.LogHelper
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Response
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class JsonResponseCallback(private val continuation: Continuation<JSONObject?>,
                           private val owner: LoginSignupRevampRepository
) : CustomRetrofitCallback<JsonObject?> {
    override fun onFailure(call: Call<JsonObject?>, t: Throwable) {
        LogHelper.e(owner.logTag, t)
        continuation.resume(null)
    }

    override fun onResponse(call: Call<JsonObject?>, response: Response<JsonObject?>) {
        super.onResponse(call, response)
        if (response.raw().isSuccessful) {
            try {
                // The Gson body is turned into text and parsed again. A null body becomes the text
                // "null", which the constructor rejects, so the catch resumes with null.
                val jsonResponse = JSONObject(response.body().toString())
                continuation.resume(jsonResponse)
            } catch (e: Exception) {
                LogHelper.e(owner.logTag, "error in parsing response checkForDeepLink", e)
                continuation.resume(null)
            }
        } else {
            LogHelper.e(owner.logTag, response.errorBody()?.string() ?: "empty error body")
            continuation.resume(null)
        }
    }
}
