/*
 * Turns the enqueued provider search into a suspend call with a cancellable coroutine. The
 * callback resumes with the response's provider list, and every failure path logs and resumes with
 * null. Every resume first checks isActive, so a caller that was cancelled is not resumed.
 */
package app.providerdashboard

import app.di.ServiceLocator
import app.network.api.ProviderApi
import com.dorrino.b2b.components.telecommunications.model.ObriTraModel
import com.dorrino.b2b.components.telecommunications.model.ProviderSearchResponseModel
import com.dorrino.b2b.utils.CustomRetrofitCallback
import com.dorrino.b2b.utils.LogHelper
import kotlinx.coroutines.suspendCancellableCoroutine
import retrofit2.Call
import retrofit2.Response
import kotlin.coroutines.resume

/** The therapists the user can book, from the provider search. */
class BookingRepository {

    /**
     * The transport failures and thrown exceptions of the search are logged under this tag.
     */
    val logTag: String = LogHelper.makeLogTag("BookingRepository")

    /** The therapists found, or null when the search failed or the server answered with an error. */
    suspend fun fetchPackages(): ArrayList<ObriTraModel>? = suspendCancellableCoroutine { continuation ->
        try {
            ServiceLocator.get(ProviderApi::class.java)
                .postProviderSearch("https://api.service.example/v1/search/v3/therapists")
                .enqueue(object : CustomRetrofitCallback<ProviderSearchResponseModel> {
                    override fun onResponse(call: Call<ProviderSearchResponseModel>, response: Response<ProviderSearchResponseModel>) {
                        // The base callback's onResponse runs before the answer is used.
                        super.onResponse(call, response)
                        // Once the caller is cancelled the continuation is no longer active, and
                        // the answer is dropped.
                        if (continuation.isActive) {
                            // A 2xx status yields the body's providerList. An error status, a null
                            // body or a null list resumes null.
                            continuation.resume(if (response.isSuccessful) response.body()?.providerList else null)
                        }
                    }

                    override fun onFailure(call: Call<ProviderSearchResponseModel>, t: Throwable) {
                        LogHelper.e(logTag, t)
                        // A transport failure is resumed as null, the same as an error answer.
                        if (continuation.isActive) continuation.resume(null)
                    }
                })
        } catch (e: Exception) {
            // An exception thrown while getting the API or enqueuing the call is logged. It is
            // then resumed as null, like a failed call.
            LogHelper.e(logTag, e)
            if (continuation.isActive) continuation.resume(null)
        }
    }
}
