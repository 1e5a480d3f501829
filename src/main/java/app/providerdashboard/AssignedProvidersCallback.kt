package app.providerdashboard

import com.dorrino.b2b.network.model.TeleAssignedProvidersModel
import com.dorrino.b2b.utils.CustomRetrofitCallback
import retrofit2.Call as c_2
import retrofit2.Response as y_2
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/**
 * Turns the assigned-providers call into a nullable result for a suspending caller.
 */
internal class AssignedProvidersCallback(
    private val continuation: Continuation<TeleAssignedProvidersModel?>,
) : CustomRetrofitCallback<TeleAssignedProvidersModel> {
    override fun onFailure(call: c_2<TeleAssignedProvidersModel>, t: Throwable) {
        continuation.resume(null)
    }

    override fun onResponse(
        call: c_2<TeleAssignedProvidersModel>,
        response: y_2<TeleAssignedProvidersModel>,
    ) {
        super.onResponse(call, response)
        // The body is passed on only when response.isSuccessful is true; otherwise null, same as a
        // failure.
        continuation.resume(if (response.isSuccessful) response.body() else null)
    }
}
