/*
 * Converts a token-validation call into a nullable result for a cancellable coroutine. A 2xx
 * status yields the Gson-mapped body; a network failure, any other status, or a thrown exception
 * yields null, and the exception is logged.
 */
package app.login

import com.dorrino.b2b.components.login.model.ValidateTokenResponseModel
import com.dorrino.b2b.utils.CustomRetrofitCallback
import com.dorrino.b2b.utils.LogHelper
import kotlinx.coroutines.CancellableContinuation
import retrofit2.Call
import retrofit2.Response
import kotlin.coroutines.resume

class ValidateTokenCallbackCopy(
    private val continuation: CancellableContinuation<ValidateTokenResponseModel?>,
    private val repository: LoginSignupRevampRepository
) : CustomRetrofitCallback<ValidateTokenResponseModel> {

    override fun onFailure(call: Call<ValidateTokenResponseModel>, t: Throwable) {
        continuation.resume(null)
    }

    override fun onResponse(
        call: Call<ValidateTokenResponseModel>,
        response: Response<ValidateTokenResponseModel>
    ) {
        try {
            if (response.raw().isSuccessful) {
                // The base handler is skipped for non-success statuses. body() can still be null
                // here, which the nullable continuation type allows.
                super.onResponse(call, response)
                continuation.resume(response.body())
            } else {
                continuation.resume(null)
            }

        } catch (e: Exception) {
            LogHelper.e(repository.logTag, e)
            continuation.resume(null)
        }
    }
}
