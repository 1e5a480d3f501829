/*
 * Fetches a profile's emergency contacts for a suspended caller and resumes with a non-null list
 * on every path that resumes. A transport failure or an exception during handling is logged under
 * the repository's tag and yields an empty list, so to the caller an error looks the same as
 * having no contacts.
 */
package app.profile.repository

import com.dorrino.b2b.components.profileRevamp.model.ProfileEmergencyContactResponseModel
import com.dorrino.b2b.components.profileRevamp.model.ProfileEmergencyContactResponseItemModel as EmergencyContactModel
import com.dorrino.b2b.utils.CustomRetrofitCallback
import com.dorrino.b2b.utils.LogHelper
import kotlinx.coroutines.CancellableContinuation
import retrofit2.Call
import retrofit2.Response
import kotlin.coroutines.resume

class EmergencyContactCallback(
    val continuation: CancellableContinuation<List<EmergencyContactModel>>,
    val repository: ProfileRepository
) : CustomRetrofitCallback<ProfileEmergencyContactResponseModel> {
    override fun onFailure(call: Call<ProfileEmergencyContactResponseModel>, throwable: Throwable) {
        LogHelper.e(repository.logTag, throwable)
        // Resumes only while the caller is still waiting; a cancelled or already resumed
        // continuation is skipped.
        if (continuation.isActive)
            continuation.resume(
                emptyList()
            )
    }

    override fun onResponse(
        call: Call<ProfileEmergencyContactResponseModel>,
        response: Response<ProfileEmergencyContactResponseModel>
    ) {
        try {
            super.onResponse(call, response)
            if (continuation.isActive) {
                // A non-2xx status, which leaves the body null, and a body lacking contactList
                // both fall back to emptyList().
                continuation.resume(
                    response.body()?.contactList ?: emptyList()
                )
            }
        } catch (exception: Exception) {
            LogHelper.e(repository.logTag, exception)
            if (continuation.isActive)
                continuation.resume(
                    emptyList()
                )
        }
    }
}
