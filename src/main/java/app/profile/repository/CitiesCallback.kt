/*
 * Turns the cities lookup response into the Result that resumes ProfileRepository2.getCities. A
 * 2xx response with a body resumes Success with its cities list, or with an empty list when there
 * are none. A 2xx response without a body, or any non-2xx status, resumes Error carrying the
 * localized generic error headline. A transport failure resumes Error with the thrown cause.
 */
package app.profile.repository

import android.content.Context
import com.dorrino.b2b.R
import com.dorrino.b2b.components.profileRevamp.model.CitiesResponse
import com.dorrino.b2b.utils.CustomRetrofitCallback
import com.dorrino.b2b.utils.Result
import kotlinx.coroutines.CancellableContinuation
import retrofit2.Call
import retrofit2.Response
import kotlin.coroutines.resume

class CitiesCallback(
    private val continuation: CancellableContinuation<Result<List<*>?>>,
    private val context: Context
) : CustomRetrofitCallback<CitiesResponse> {

    override fun onResponse(call: Call<CitiesResponse>, response: Response<CitiesResponse>) {
        // Nothing is resumed once the awaiting coroutine is cancelled or already completed.
        if (continuation.isActive) {
            if (response.raw().isSuccessful) {
                response.body()?.let { citiesResponse ->
                    if (citiesResponse.cities.isNotEmpty()) {
                        continuation.resume(Result.Success(citiesResponse.cities))
                    } else {
                        continuation.resume(Result.Success(emptyList<Any?>()))
                    }
                } ?: continuation.resume(Result.Error(Exception(context.getString(R.string.somethingWentWrongHeadline))))
            } else {
                continuation.resume(Result.Error(Exception(context.getString(R.string.somethingWentWrongHeadline))))
            }
        }
    }

    override fun onFailure(call: Call<CitiesResponse>, throwable: Throwable) {
        if (continuation.isActive) {
            continuation.resume(Result.Error(throwable))
        }
    }
}
