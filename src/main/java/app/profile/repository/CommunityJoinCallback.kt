/*
 * Delivers the data part of a community join response to a suspended caller, or null when the call
 * fails, the body is missing or handling throws. Errors are logged under the repository's log tag
 * before resuming, and each resume is guarded by isActive so a cancelled caller is left alone.
 */
package app.profile.repository

import com.dorrino.b2b.components.profileRevamp.model.CommunityJoinResponseModel
import com.dorrino.b2b.components.profileRevamp.model.CommunityJoinDataModel
import com.dorrino.b2b.utils.CustomRetrofitCallback
import com.dorrino.b2b.utils.LogHelper
import kotlinx.coroutines.CancellableContinuation
import retrofit2.Call
import retrofit2.Response
import kotlin.coroutines.resume

class CommunityJoinCallback(
    val continuation: CancellableContinuation<CommunityJoinDataModel?>,
    val repository: ProfileRepository
) : CustomRetrofitCallback<CommunityJoinResponseModel> {
    override fun onFailure(call: Call<CommunityJoinResponseModel>, throwable: Throwable) {
        LogHelper.e(repository.logTag, throwable)
        if (continuation.isActive)
            continuation.resume(
                null
            )
    }

    override fun onResponse(
        call: Call<CommunityJoinResponseModel>,
        response: Response<CommunityJoinResponseModel>
    ) {
        try {
            super.onResponse(call, response)
            if (continuation.isActive) {
                // Retrofit gives a null body for non-2xx responses, so an error status also
                // resumes null here, just like a missing data field.
                continuation.resume(response.body()?.data)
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
