/*
 * Resumes a suspended coroutine with an SSOResponse holding either a redirect location or an error
 * text. Empty strings fill whichever part is absent, and both parts are empty on network failure
 * or exception.
 */
package app.login

import com.google.gson.JsonObject
import com.dorrino.b2b.components.login.model.SSOResponse
import com.dorrino.b2b.utils.CustomRetrofitCallback
import com.dorrino.b2b.utils.LogHelper
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Response
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class SsoCallback(
    private val continuation: Continuation<SSOResponse>,
    private val repository: LoginSignupRevampRepository
) : CustomRetrofitCallback<JsonObject> {

    override fun onFailure(call: Call<JsonObject>, t: Throwable) {
        continuation.resume(SSOResponse("", ""))
    }

    override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
        try {
            super.onResponse(call, response)
            continuation.resume(
                when (response.raw().isSuccessful || response.raw().code == 302) {
                    true -> {
                        SSOResponse(
                            response.raw().headers["location"] ?: "",
                            ""
                        )
                    }

                    false -> {
                        SSOResponse(
                            "",
                            JSONObject(response.errorBody()?.string().toString()).getString("errors")
                        )
                    }
                }
            )
        } catch (e: Exception) {
            LogHelper.e(repository.logTag, e)
            continuation.resume(SSOResponse("", ""))
        }
    }
}
