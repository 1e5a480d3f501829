/*
 * Retrofit callback for a provider search that returns its result through a continuation as a
 * Pair<*, *>. A successful body yields (providerList, filtersList). An unsuccessful status, an
 * exception or a transport failure is logged under the repository's logTag and yields null. In
 * onFailure the logging call is wrapped in its own try, so an error while logging still reaches
 * the resume.
 */
package app.onboarding.data

import app.onboarding.data.MatchingFlowRepository
import com.dorrino.b2b.components.telecommunications.model.ProviderSearchResponseModel
import com.dorrino.b2b.utils.CustomRetrofitCallback
import com.dorrino.b2b.utils.LogHelper
import retrofit2.Call
import retrofit2.Response
import kotlin.Pair
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class ProviderSearchCallback(
    private val repository: MatchingFlowRepository,
    private val continuation: Continuation<Pair<*, *>?>
) : CustomRetrofitCallback<ProviderSearchResponseModel> {
    override fun onResponse(
        call: Call<ProviderSearchResponseModel>,
        response: Response<ProviderSearchResponseModel>
    ) {
        try {
            // This runs before the status check; an exception thrown here goes to the catch, which
            // resumes with null.
            super.onResponse(call, response)
            if (response.isSuccessful) {
                response.body()?.let {
                    // Because the Pair is star-projected, callers must cast each element back to
                    // its list type.
                    continuation.resume(it.providerList to it.filtersList)
                }
            } else {
                LogHelper.e(repository.logTag, "fetchProviderList response isSuccessful false")
                continuation.resume(null)
            }
        } catch (e: Exception) {
            LogHelper.e(repository.logTag, e)
            continuation.resume(null)
        }
    }

    override fun onFailure(call: Call<ProviderSearchResponseModel>, t: Throwable) {
        try {
            LogHelper.e(repository.logTag, t)
        } catch (e: Exception) {
            LogHelper.e(repository.logTag, e)
        }
        continuation.resume(null)
    }
}
