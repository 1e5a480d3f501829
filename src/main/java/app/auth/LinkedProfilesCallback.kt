/*
 * Retrofit callback that turns the linked-profiles response into a MultiProfileCheckStatusModel
 * and resumes a waiting coroutine with it, or with null on any failure. On success it also writes
 * three values into ApplicationPersistence: the multi-profile flag, the profile count, and whether
 * any profile is a cf profile. Later calls compare against these stored values. Each resume is
 * guarded by isActive, so a continuation that has already completed or been cancelled is not
 * resumed again.
 */
package app.auth

import app.profile.MultiProfileRepository
import com.dorrino.b2b.components.login.model.FetchLinkedProfilesResponseModel
import com.dorrino.b2b.components.login.model.MultiProfileCheckStatusModel
import com.dorrino.b2b.persistence.ApplicationPersistence
import com.dorrino.b2b.utils.CustomRetrofitCallback
import com.dorrino.b2b.utils.LogHelper
import kotlinx.coroutines.CancellableContinuation
import retrofit2.Call
import retrofit2.Response
import kotlin.coroutines.resume

class LinkedProfilesCallback(
    private val continuation: CancellableContinuation<MultiProfileCheckStatusModel?>,
    private val tagSource: MultiProfileRepository,
    private val checkPending: Boolean
) : CustomRetrofitCallback<FetchLinkedProfilesResponseModel> {

    override fun onFailure(
        call: Call<FetchLinkedProfilesResponseModel>,
        t: Throwable,
    ) {
        // A network failure gives the caller null rather than an exception.
        if (continuation.isActive) {
            continuation.resume(null)
        }
        LogHelper.e(tagSource.TAG, t)
    }

    override fun onResponse(
        call: Call<FetchLinkedProfilesResponseModel>,
        response: Response<FetchLinkedProfilesResponseModel>,
    ) {
            try {
                super.onResponse(call, response)
                if (response.raw().isSuccessful) {
                    val responseAuth: MultiProfileCheckStatusModel? = response.body()?.let {
                        // A missing meta block or flag counts as not multi-profile.
                        val checkIsMultiProfile = it.meta?.isMultiProfileUser ?: false
                        // The stored flag must be read before it is overwritten just below. The
                        // status counts as changed only when checkPending is set and the flag goes
                        // from false to true. For example, stored false and meta true gives true,
                        // while the next call sees stored true and gives false.
                        val isMultipleProfilePresent = checkPending &&
                                ApplicationPersistence.getInstance()
                                    .getBooleanValue("is_multiple_profile_present", false).not()
                                && checkIsMultiProfile
                        ApplicationPersistence.getInstance()
                            .setBooleanValue("is_multiple_profile_present", checkIsMultiProfile)
                        ApplicationPersistence.getInstance()
                            .setIntValue("multiple_profile_users_count", it.data?.size ?: 0)
                        ApplicationPersistence.getInstance().setBooleanValue(
                            "multiple_profile_contains_cf",
                            it.data?.find { profile ->
                                profile.isCf == true
                            } != null
                        )
                        MultiProfileCheckStatusModel(
                            isMultipleProfilesPresent = checkIsMultiProfile,
                            isMultiProfileStatusChanged = isMultipleProfilePresent,
                            isSoftLogoutTriggeredInPreviousAppSession = ApplicationPersistence.getInstance()
                                .getBooleanValue(
                                    "soft_logout_next_app_session",
                                    false
                                ),
                            profileList = it.data ?: emptyList()
                        )
                    } ?: run {
                        // A successful response with no body resumes with null.
                        null
                    }
                    if(continuation.isActive) {
                        continuation.resume(responseAuth)
                    }
                } else {
                    if(continuation.isActive) {
                        continuation.resume(null)
                    }
                }
            } catch (e: Exception) {
                LogHelper.e(tagSource.TAG, e)
                if(continuation.isActive) {
                    continuation.resume(null)
                }
            }
    }
}
