/*
 * Retrofit callback that resumes a suspended therapist search with the response body on success.
 * An HTTP error, a transport failure or an exception instead logs under the repository's tag and
 * resumes with null.
 */
package app.onboarding.data

import com.dorrino.b2b.components.onboarding.model.MatchingResponse
import com.dorrino.b2b.utils.CustomRetrofitCallback
import com.dorrino.b2b.utils.LogHelper
import retrofit2.Call
import retrofit2.Response
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class MatchingResponseCallback(
    private val repository: MatchingFlowRepository,
    private val continuation: Continuation<MatchingResponse?>
) : CustomRetrofitCallback<MatchingResponse> {

    override fun onResponse(call: Call<MatchingResponse>, response: Response<MatchingResponse>) {
        try {
            // The base callback's handling runs first; if it throws, the catch below resumes with
            // null.
            super.onResponse(call, response)
            if (response.isSuccessful) {
                // A 2xx with no body also gives null, which the caller cannot tell apart from a
                // failure.
                continuation.resume(response.body())
            } else {
                continuation.resume(null)
            }
        } catch (e: Exception) {
            LogHelper.e(repository.logTag, "getMatchingTherapists Exception", e)
            continuation.resume(null)
        }
    }

    override fun onFailure(call: Call<MatchingResponse>, t: Throwable) {
        LogHelper.e(repository.logTag, t)
        continuation.resume(null)
    }
}
