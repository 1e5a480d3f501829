/*
 * Resolves a suspended coroutine from a deep-link code Retrofit call. On success it resumes with
 * the response body, which may be null. On a transport failure or an error status it resumes with
 * the caller-supplied fallbackResponse, so a null result can only come from an empty successful
 * body.
 */
package app.repository2

import com.dorrino.b2b.network.model.DeeplinkCodeResponse
import com.dorrino.b2b.utils.CustomRetrofitCallback
import retrofit2.Call
import retrofit2.Response
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class DeeplinkCodeCallback(val continuation: Continuation<DeeplinkCodeResponse?>, val fallbackResponse: DeeplinkCodeResponse): CustomRetrofitCallback<DeeplinkCodeResponse?> {
    override fun onFailure(call: Call<DeeplinkCodeResponse?>, t: Throwable) {
        continuation.resume(fallbackResponse)
    }

    override fun onResponse(call: Call<DeeplinkCodeResponse?>, response: Response<DeeplinkCodeResponse?>) {
        super.onResponse(call, response)
        if (response.isSuccessful) {
            continuation.resume(response.body())
        } else {
            continuation.resume(fallbackResponse)
        }
    }

}
