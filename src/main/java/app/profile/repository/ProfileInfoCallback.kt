/*
 * Resolves a suspended caller with the profile data from a profile-info response. It yields null
 * for a network failure, a non-2xx status, a missing body or data, or an exception while handling.
 * Errors from the call and from handling are logged under the repository's tag.
 */
package app.profile.repository

import com.dorrino.b2b.components.profileRevamp.model.personalDetails.ProfileData
import com.dorrino.b2b.components.profileRevamp.model.personalDetails.ProfileInfoResponseModel
import com.dorrino.b2b.utils.CustomRetrofitCallback
import com.dorrino.b2b.utils.LogHelper
import kotlinx.coroutines.CancellableContinuation
import retrofit2.Call
import retrofit2.Response
import kotlin.coroutines.resume

class ProfileInfoCallback(
    val continuation: CancellableContinuation<ProfileData?>,
    val repository: ProfileRepository
) : CustomRetrofitCallback<ProfileInfoResponseModel> {
    override fun onFailure(call: Call<ProfileInfoResponseModel>, e: Throwable) {
        LogHelper.e(repository.logTag, e)
        if (continuation.isActive)
            continuation.resume(
                null
            )

    }

    override fun onResponse(
        call: Call<ProfileInfoResponseModel>,
        response: Response<ProfileInfoResponseModel>
    ) {
        try {
            super.onResponse(call, response)
            if (continuation.isActive)
                // takeIf drops the response unless its status is in 200–299, so a 403 becomes null
                // before body() is read. A 200 without data also gives null.
                continuation.resume(
                    response.takeIf { it.raw().isSuccessful }?.body()?.data
                )
        } catch (exception: Exception) {
            LogHelper.e(repository.logTag, exception)
            if (continuation.isActive)
                continuation.resume(
                    null
                )
        }

    }
}
