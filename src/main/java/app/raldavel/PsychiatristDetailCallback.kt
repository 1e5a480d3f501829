/*
 * Turns a Retrofit call for psychiatrist details into the shared provider detail model a suspended
 * coroutine waits for. On success it resumes with the body's psychiatrist entry, and an error
 * status, a missing entry or a transport failure resumes it with null.
 */
package app.raldavel

import com.dorrino.b2b.network.model.ProviderDetailHolderModel
import com.dorrino.b2b.network.model.PsychiatristDetailHolderModel
import com.dorrino.b2b.utils.CustomRetrofitCallback
import retrofit2.Call
import retrofit2.Response
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class PsychiatristDetailCallback(
    private val continuation: Continuation<ProviderDetailHolderModel?>,
) : CustomRetrofitCallback<PsychiatristDetailHolderModel> {

    override fun onResponse(
        call: Call<PsychiatristDetailHolderModel>,
        response: Response<PsychiatristDetailHolderModel>,
    ) {
        super.onResponse(call, response)
        if (response.isSuccessful) {
            // The entry is stamped with providerType psychiatrist before it is handed back, so it
            // carries its category like therapist details do.
            continuation.resume(
                response.body()?.psychiatrist?.apply { this.providerType = "psychiatrist" }
            )
        } else {
            continuation.resume(null)
        }
    }

    override fun onFailure(call: Call<PsychiatristDetailHolderModel>, t: Throwable) {
        continuation.resume(null)
    }
}
