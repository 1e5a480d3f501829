/*
 * Resolves a suspended caller with the list of logged-in devices from a Retrofit call. It falls
 * back to an empty list on a transport failure, a non-2xx status or missing data. Failures are
 * logged under the repository's tag, and resumes go to a plain Continuation without an isActive
 * check.
 */
package app.profile.repository

import com.dorrino.b2b.components.profileRevamp.model.devices.LoggedInDeviceResponse
import com.dorrino.b2b.components.profileRevamp.model.devices.LoggedInDeviceResponseModel
import com.dorrino.b2b.utils.CustomRetrofitCallback
import com.dorrino.b2b.utils.LogHelper
import retrofit2.Call
import retrofit2.Response
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class LoggedInDevicesCallback(
    val continuation: Continuation<List<LoggedInDeviceResponseModel>>,
    val repository: ProfileRepository
) : CustomRetrofitCallback<LoggedInDeviceResponse> {
    override fun onFailure(call: Call<LoggedInDeviceResponse>, throwable: Throwable) {
        LogHelper.e(repository.logTag, throwable)
        continuation.resume(emptyList())
    }

    override fun onResponse(
        call: Call<LoggedInDeviceResponse>,
        response: Response<LoggedInDeviceResponse>
    ) {
        super.onResponse(call, response)
        // A 2xx with null data and any non-2xx status both end as emptyList(), so a 500, for
        // example, resumes an empty list.
        val devices =
            (if (response.raw().isSuccessful) response.body()?.data else null)
                ?: emptyList()
        continuation.resume(devices)
    }
}
