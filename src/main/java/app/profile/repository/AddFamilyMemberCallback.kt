/*
 * Adapts a Retrofit callback for the add-family-member request into the Result<Boolean> that
 * LinkedAccountRepository.addFamilyMember suspends on. A response that reaches this class resumes
 * Success(true) unless the inherited onResponse throws, and that exception is logged and resumed
 * as Error. A transport failure resumes Success(false) rather than Error.
 */
package app.profile.repository

import com.google.gson.JsonElement
import com.dorrino.b2b.utils.CustomRetrofitCallback
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.utils.Result
import kotlinx.coroutines.CancellableContinuation
import retrofit2.Call
import retrofit2.Response
import kotlin.coroutines.resume

class AddFamilyMemberCallback(
    private val continuation: CancellableContinuation<Result<Boolean>>,
    private val repository: LinkedAccountRepository
) : CustomRetrofitCallback<JsonElement> {
    override fun onResponse(call: Call<JsonElement>, response: Response<JsonElement>) {
        try {
            super.onResponse(call, response)
            // Success(true) is sent for any status code that gets this far, and the isActive check
            // skips resuming once the caller is cancelled or already resumed.
            if (continuation.isActive) {
                continuation.resume(Result.Success(true))
            }
        } catch (e: Exception) {
            LogHelper.e(repository.logTag, e)
            if (continuation.isActive) {
                continuation.resume(Result.Error(e))
            }
        }
    }

    override fun onFailure(call: Call<JsonElement>, throwable: Throwable) {
        LogHelper.e(repository.logTag, throwable)
        if (continuation.isActive) {
            continuation.resume(Result.Success(false))
        }
    }
}
