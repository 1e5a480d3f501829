/*
 * Turns a Retrofit call for a provider's about data into the result a suspended coroutine waits
 * for. A successful response resumes it with the body, which may itself be null, and an error
 * status or a transport failure resumes it with null.
 */
package app.raldavel

import com.dorrino.b2b.network.model.ProviderAboutResponseModel
import com.dorrino.b2b.utils.CustomRetrofitCallback
import retrofit2.Call
import retrofit2.Response
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class ProviderAboutCallback(
    private val continuation: Continuation<ProviderAboutResponseModel?>,
) : CustomRetrofitCallback<ProviderAboutResponseModel> {

    override fun onResponse(
        call: Call<ProviderAboutResponseModel>,
        response: Response<ProviderAboutResponseModel>,
    ) {
        super.onResponse(call, response)
        if (response.isSuccessful) {
            continuation.resume(response.body())
        } else {
            continuation.resume(null)
        }
    }

    override fun onFailure(call: Call<ProviderAboutResponseModel>, t: Throwable) {
        continuation.resume(null)
    }
}
