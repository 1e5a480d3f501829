/*
 * Hands the linked-account configuration body straight to a suspended caller, or null when the
 * request fails or handling throws. Both error paths log through the repository's tag and check
 * isActive first, so a cancelled caller is not resumed.
 */
package app.profile.repository

import com.dorrino.b2b.components.profileRevamp.model.LinkedAccountConfigResponse
import com.dorrino.b2b.utils.CustomRetrofitCallback
import com.dorrino.b2b.utils.LogHelper
import kotlinx.coroutines.CancellableContinuation
import retrofit2.Call
import retrofit2.Response
import kotlin.coroutines.resume

class LinkedAccountConfigCallback(
    val continuation: CancellableContinuation<LinkedAccountConfigResponse?>,
    val repository: ProfileRepository
) : CustomRetrofitCallback<LinkedAccountConfigResponse> {
    override fun onFailure(call: Call<LinkedAccountConfigResponse>, throwable: Throwable) {
        LogHelper.e(repository.logTag, throwable)
        if (continuation.isActive)
            continuation.resume(
                null
            )
    }

    override fun onResponse(
        call: Call<LinkedAccountConfigResponse>,
        response: Response<LinkedAccountConfigResponse>
    ) {
        try {
            super.onResponse(call, response)
            if (continuation.isActive) {
                // No status check is made here because Retrofit returns a null body for non-2xx
                // responses, so a 401, for example, resumes null just like a failure.
                continuation.resume(
                    response.body()
                )
            }
        } catch (exception: Exception) {
            LogHelper.e(repository.logTag, exception)
            if (continuation.isActive)
                continuation.resume(
                    null
                )
        }
    }
}
