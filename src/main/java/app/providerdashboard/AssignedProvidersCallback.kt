/*
 * Bridges the Retrofit callback for the assigned-providers request into a suspended coroutine, so
 * the caller gets the parsed model or null. A network failure resumes with null, the same as a
 * non-successful response, and its throwable is dropped without logging.
 */
package app.providerdashboard

import com.dorrino.b2b.network.model.TeleAssignedProvidersModel
import com.dorrino.b2b.utils.CustomRetrofitCallback
import retrofit2.Call
import retrofit2.Response
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class AssignedProvidersCallback(
    private val continuation: Continuation<TeleAssignedProvidersModel?>,
) : CustomRetrofitCallback<TeleAssignedProvidersModel> {
    override fun onFailure(call: Call<TeleAssignedProvidersModel>, t: Throwable) {
        continuation.resume(null)
    }

    override fun onResponse(
        call: Call<TeleAssignedProvidersModel>,
        response: Response<TeleAssignedProvidersModel>,
    ) {
        // The base class's own onResponse handling runs before the waiting coroutine is resumed.
        super.onResponse(call, response)
        // The body is passed on only when response.isSuccessful is true; otherwise null, same as a
        // failure.
        continuation.resume(if (response.isSuccessful) response.body() else null)
    }
}
