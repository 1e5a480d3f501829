/*
 * Resumes a suspended gender-list request with the parsed GenderListResponseModel as Success. A
 * 2xx response without a body and a non-2xx status such as 404 both become Error built from the
 * localized generic error headline, so callers see the same message for either case. Transport
 * failures pass the original throwable through as Error.
 */
package app.profile.repository

import android.content.Context
import com.dorrino.b2b.R
import com.dorrino.b2b.components.profileRevamp.model.personalDetails.GenderListResponseModel
import com.dorrino.b2b.utils.CustomRetrofitCallback
import com.dorrino.b2b.utils.Result
import kotlinx.coroutines.CancellableContinuation
import retrofit2.Call
import retrofit2.Response
import kotlin.coroutines.resume

class GenderListCallback(
    private val continuation: CancellableContinuation<Result<GenderListResponseModel?>>,
    private val context: Context
) : CustomRetrofitCallback<GenderListResponseModel> {
    override fun onResponse(call: Call<GenderListResponseModel>, response: Response<GenderListResponseModel>) {
        // Guard against resuming a cancelled or already resumed continuation.
        if (continuation.isActive) {
            if (response.raw().isSuccessful) {
                response.body()?.let { genderListResponseModel ->
                    continuation.resume(Result.Success(genderListResponseModel))
                } ?: continuation.resume(Result.Error(Exception(context.getString(R.string.somethingWentWrongHeadline))))
            } else {
                continuation.resume(Result.Error(Exception(context.getString(R.string.somethingWentWrongHeadline))))
            }
        }
    }

    override fun onFailure(call: Call<GenderListResponseModel>, throwable: Throwable) {
        if (continuation.isActive) {
            continuation.resume(Result.Error(throwable))
        }
    }
}
