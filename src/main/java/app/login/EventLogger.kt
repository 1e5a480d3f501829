/*
 * Bridges the Retrofit callback of the terms-and-privacy status request to a suspended coroutine,
 * which gets the parsed body or null.
 */
package app.login

import com.dorrino.b2b.components.login.model.TNCResponseModel
import com.dorrino.b2b.utils.CustomRetrofitCallback
import com.dorrino.b2b.utils.LogHelper
import kotlinx.coroutines.CancellableContinuation
import retrofit2.Call
import retrofit2.Response
import kotlin.coroutines.resume

/**
 * Resumes the terms-and-privacy status request with the parsed body, or with null on a failed
 * status or transport error.
 */
class EventLogger(
    private val continuation: CancellableContinuation<TNCResponseModel?>,
    private val repository: LoginSignupRevampRepository
) : CustomRetrofitCallback<TNCResponseModel> {

    override fun onResponse(call: Call<TNCResponseModel>, response: Response<TNCResponseModel>) {
        try {
            super.onResponse(call, response)
            // A non-success status resumes with null rather than an error body.
            continuation.resume(if (response.isSuccessful) response.body() else null)
        } catch (e: Exception) {
            LogHelper.e(repository.logTag, e)
            // The isActive check avoids a second resume if the exception came after the
            // continuation had already resumed.
            if (continuation.isActive) continuation.resume(null)
        }
    }

    override fun onFailure(call: Call<TNCResponseModel>, t: Throwable) {
        // Transport failures resume with null, the same as a failed status.
        continuation.resume(null)
    }
}
