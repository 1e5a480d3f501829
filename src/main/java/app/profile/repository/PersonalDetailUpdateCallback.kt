/*
 * Completes a personal-detail update for PersonalDetailRepository's suspended caller and wraps the
 * outcome in Result. A transport failure gives Result.Error() with no cause, and an exception
 * while handling gives Result.Error with that exception. Any received response gives
 * Result.Success carrying whether the status was 2xx.
 */
package app.profile.repository

import com.dorrino.b2b.utils.CustomRetrofitCallback
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.utils.Result
import kotlinx.coroutines.CancellableContinuation
import com.google.gson.JsonElement
import retrofit2.Call
import retrofit2.Response
import kotlin.coroutines.resume

class PersonalDetailUpdateCallback(
    val continuation: CancellableContinuation<Result<Boolean>>,
    val repository: PersonalDetailRepository
) : CustomRetrofitCallback<JsonElement> {
    override fun onFailure(call: Call<JsonElement>, throwable: Throwable) {
        LogHelper.e(repository.logTag, throwable)
        if (continuation.isActive)
            continuation.resume(
                Result.Error()
            )
    }

    override fun onResponse(call: Call<JsonElement>, response: Response<JsonElement>) {
        try {
            super.onResponse(call, response)
            if (continuation.isActive) {
                // A rejected update therefore arrives as a Success, not an Error: a 400 resumes
                // Result.Success(false) and a 200 resumes Result.Success(true).
                continuation.resume(
                    Result.Success(
                        response.raw().isSuccessful
                    )
                )
            }
        } catch (exception: Exception) {
            LogHelper.e(repository.logTag, exception)
            if (continuation.isActive)
                continuation.resume(
                    Result.Error(exception)
                )
        }
    }
}
