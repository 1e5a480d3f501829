/*
 * Maps the partner-detail response from LinkedAccountRepository.getPartnerDetails onto the waiting
 * coroutine. Only a 2xx status with a non-null body yields Success with the PartnerDetailResponse.
 * A missing body and a non-2xx status are treated alike and resume Error built from the localized
 * generic error headline. A network or conversion failure resumes Error with its throwable.
 */
package app.profile.repository

import android.content.Context
import com.dorrino.b2b.R
import com.dorrino.b2b.components.profileRevamp.model.linkedAccount.PartnerDetailResponse
import com.dorrino.b2b.utils.CustomRetrofitCallback
import com.dorrino.b2b.utils.Result
import kotlinx.coroutines.CancellableContinuation
import retrofit2.Call
import retrofit2.Response
import kotlin.coroutines.resume

class PartnerDetailCallback(
    private val continuation: CancellableContinuation<Result<PartnerDetailResponse?>>,
    private val context: Context
) : CustomRetrofitCallback<PartnerDetailResponse> {
    override fun onResponse(call: Call<PartnerDetailResponse>, response: Response<PartnerDetailResponse>) {
        // If the awaiting coroutine is no longer active, the response is dropped.
        if (continuation.isActive) {
            if (response.raw().isSuccessful) {
                response.body()?.let { partnerDetailResponse ->
                    continuation.resume(Result.Success(partnerDetailResponse))
                } ?: continuation.resume(Result.Error(Exception(context.getString(R.string.somethingWentWrongHeadline))))
            } else {
                continuation.resume(Result.Error(Exception(context.getString(R.string.somethingWentWrongHeadline))))
            }
        }
    }

    override fun onFailure(call: Call<PartnerDetailResponse>, throwable: Throwable) {
        if (continuation.isActive) {
            continuation.resume(Result.Error(throwable))
        }
    }
}
