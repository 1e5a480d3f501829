/*
 * Answers whether a community username is free by resuming a suspended Boolean from a Retrofit
 * call. Only a 2xx response whose data explicitly says the name is not taken yields true.
 * Failures, error statuses and exceptions yield false, and failures and exceptions are logged
 * under the repository's tag.
 */
package app.profile.repository

import com.dorrino.b2b.components.profileRevamp.model.CommunityUsernameValidityResponseModel
import com.dorrino.b2b.utils.CustomRetrofitCallback
import com.dorrino.b2b.utils.LogHelper
import kotlinx.coroutines.CancellableContinuation
import retrofit2.Call
import retrofit2.Response
import kotlin.coroutines.resume

class CommunityUsernameValidityCallback(
    val continuation: CancellableContinuation<Boolean>,
    val repository: ProfileRepository
) : CustomRetrofitCallback<CommunityUsernameValidityResponseModel> {
    override fun onFailure(
        call: Call<CommunityUsernameValidityResponseModel>,
        throwable: Throwable
    ) {
        LogHelper.e(repository.logTag, throwable)
        if (continuation.isActive)
            continuation.resume(
                false
            )
    }

    override fun onResponse(
        call: Call<CommunityUsernameValidityResponseModel>,
        response: Response<CommunityUsernameValidityResponseModel>
    ) {
        try {
            super.onResponse(call, response)
            if (continuation.isActive) {
                continuation.resume(
                    if (response.raw().isSuccessful) {
                        // Comparing with false treats a missing body, data or flag as taken,
                        // because null == false is false. A 200 with no data resumes false, while
                        // isUsernameTaken = false resumes true.
                        response.body()?.data?.isUsernameTaken == false
                    } else {
                        false
                    }
                )
            }
        } catch (exception: Exception) {
            LogHelper.e(repository.logTag, exception)
            if (continuation.isActive)
                continuation.resume(
                    false
                )
        }
    }
}
