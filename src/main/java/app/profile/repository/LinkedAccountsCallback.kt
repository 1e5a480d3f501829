/*
 * Completes a suspended linked-accounts fetch started by
 * LinkedAccountRepository.getLinkedAccounts. A 2xx response with a parsed body resumes Success
 * carrying that body. A 2xx response with no body, such as a 204, and any non-2xx status both
 * resume Error wrapping the localized generic error headline. A transport failure resumes Error
 * with the original throwable.
 */
package app.profile.repository

import android.content.Context
import com.dorrino.b2b.R
import com.dorrino.b2b.components.profileRevamp.model.linkedAccount.LinkedAccountsResponse
import com.dorrino.b2b.utils.CustomRetrofitCallback
import com.dorrino.b2b.utils.Result
import kotlinx.coroutines.CancellableContinuation
import retrofit2.Call
import retrofit2.Response
import kotlin.coroutines.resume

class LinkedAccountsCallback(
    private val continuation: CancellableContinuation<Result<LinkedAccountsResponse?>>,
    private val context: Context
) : CustomRetrofitCallback<LinkedAccountsResponse> {
    override fun onResponse(call: Call<LinkedAccountsResponse>, response: Response<LinkedAccountsResponse>) {
        // Skips resuming if the caller was cancelled before the response arrived.
        if (continuation.isActive) {
            if (response.raw().isSuccessful) {
                response.body()?.let { linkedAccountsResponse ->
                    continuation.resume(Result.Success(linkedAccountsResponse))
                } ?: continuation.resume(Result.Error(Exception(context.getString(R.string.somethingWentWrongHeadline))))
            } else {
                continuation.resume(Result.Error(Exception(context.getString(R.string.somethingWentWrongHeadline))))
            }
        }
    }

    override fun onFailure(call: Call<LinkedAccountsResponse>, throwable: Throwable) {
        if (continuation.isActive) {
            continuation.resume(Result.Error(throwable))
        }
    }
}
