/*
 * Turns a Retrofit call for a matched provider list into the result a suspended coroutine waits
 * for. It resumes with the body's list on success, and with null on an error status, a thrown
 * exception or a transport failure. Each of these errors is logged under the repository's tag.
 */
package app.raldavel

import com.dorrino.b2b.components.telecommunications.model.MatchedCompletedProviderListModel
import com.dorrino.b2b.components.telecommunications.model.ObriTraModel
import com.dorrino.b2b.utils.CustomRetrofitCallback
import com.dorrino.b2b.utils.LogHelper
import retrofit2.Call
import retrofit2.Response
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class ProviderListCallback(
    private val repository: RaldaVelRepository,
    private val continuation: Continuation<List<ObriTraModel>?>,
) : CustomRetrofitCallback<MatchedCompletedProviderListModel> {

    override fun onResponse(
        call: Call<MatchedCompletedProviderListModel>,
        response: Response<MatchedCompletedProviderListModel>,
    ) {
        // An exception thrown while handling the response, including one from the base callback,
        // is caught so the coroutine is still resumed with null rather than left suspended.
        try {
            super.onResponse(call, response)
            if (response.isSuccessful) {
                continuation.resume(response.body()?.list)
            } else {
                LogHelper.e(repository.TAG, "fetchProviderList response isSuccessful false")
                continuation.resume(null)
            }
        } catch (e: Exception) {
            LogHelper.e(repository.TAG, e)
            continuation.resume(null)
        }
    }

    override fun onFailure(call: Call<MatchedCompletedProviderListModel>, e: Throwable) {
        try {
            LogHelper.e(repository.TAG, e)
        } catch (e: Exception) {
            LogHelper.e(repository.TAG, e)
        }
        continuation.resume(null)
    }
}
