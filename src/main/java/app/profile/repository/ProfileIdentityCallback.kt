/*
 * Passes the profile identity response body to a suspended caller, or null when the call fails or
 * handling throws. Failures are logged under the repository's tag.
 */
package app.profile.repository

import com.dorrino.b2b.components.profileRevamp.model.ProfileIdentityResponseModel
import com.dorrino.b2b.utils.CustomRetrofitCallback
import com.dorrino.b2b.utils.LogHelper
import kotlinx.coroutines.CancellableContinuation
import retrofit2.Call
import retrofit2.Response
import kotlin.coroutines.resume

class ProfileIdentityCallback(
    val continuation: CancellableContinuation<ProfileIdentityResponseModel?>,
    val repository: ProfileRepository
) : CustomRetrofitCallback<ProfileIdentityResponseModel> {
    override fun onFailure(call: Call<ProfileIdentityResponseModel>, throwable: Throwable) {
        LogHelper.e(repository.logTag, throwable)
        // Checking isActive avoids resuming a cancelled or already completed continuation.
        if (continuation.isActive)
            continuation.resume(
                null
            )
    }

    override fun onResponse(
        call: Call<ProfileIdentityResponseModel>,
        response: Response<ProfileIdentityResponseModel>
    ) {
        try {
            super.onResponse(call, response)
            if (continuation.isActive) {
                // Retrofit leaves body() null on a non-2xx response, so a 404 resumes null just as
                // a network failure would, and the value alone does not tell these cases apart.
                continuation.resume(response.body())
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
