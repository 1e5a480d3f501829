/*
 * Resolves LinkedAccountRepository.unlinkAccount from the unlink reply. A 2xx with a body gives
 * Success(true) and a non-2xx status such as 403 gives Success(false). A 2xx without a body, such
 * as a 204, or a transport failure gives Error, so the caller can tell a rejected unlink from a
 * failed exchange.
 */
package app.profile.repository

import android.content.Context
import com.google.gson.JsonElement
import com.dorrino.b2b.R
import com.dorrino.b2b.utils.CustomRetrofitCallback
import com.dorrino.b2b.utils.Result
import kotlinx.coroutines.CancellableContinuation
import retrofit2.Call
import retrofit2.Response
import kotlin.coroutines.resume

class UnlinkAccountCallback(
    private val continuation: CancellableContinuation<Result<Boolean>>,
    private val context: Context
) : CustomRetrofitCallback<JsonElement> {
    override fun onResponse(call: Call<JsonElement>, response: Response<JsonElement>) {
        // Dropped silently if the caller is no longer waiting.
        if (continuation.isActive) {
            if (response.raw().isSuccessful) {
                response.body()?.let {
                    continuation.resume(Result.Success(true))
                } ?: continuation.resume(Result.Error(Exception(context.getString(R.string.somethingWentWrongHeadline))))
            } else {
                continuation.resume(Result.Success(false))
            }
        }
    }

    override fun onFailure(call: Call<JsonElement>, throwable: Throwable) {
        if (continuation.isActive) {
            continuation.resume(Result.Error(throwable))
        }
    }
}
