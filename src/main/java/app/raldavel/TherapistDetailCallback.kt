/*
 * Turns a Retrofit call for therapist details into the shared provider detail model a suspended
 * coroutine waits for. It resumes with the body's therapist entry on success, and with null on an
 * error status, a missing entry or a transport failure.
 */
package app.raldavel

import com.dorrino.b2b.network.model.ProviderDetailHolderModel
import com.dorrino.b2b.network.model.TherapistDetailHolderModel
import com.dorrino.b2b.utils.CustomRetrofitCallback
import retrofit2.Call
import retrofit2.Response
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class TherapistDetailCallback(
    private val continuation: Continuation<ProviderDetailHolderModel?>,
    private val providerType: String,
) : CustomRetrofitCallback<TherapistDetailHolderModel> {

    override fun onResponse(
        call: Call<TherapistDetailHolderModel>,
        response: Response<TherapistDetailHolderModel>,
    ) {
        super.onResponse(call, response)
        if (response.isSuccessful) {
            // The entry is stamped with the providerType given to the constructor, so the returned
            // model carries whatever category the caller asked for.
            continuation.resume(
                response.body()?.therapist?.apply { this.providerType = this@TherapistDetailCallback.providerType }
            )
        } else {
            continuation.resume(null)
        }
    }

    override fun onFailure(call: Call<TherapistDetailHolderModel>, t: Throwable) {
        continuation.resume(null)
    }
}
