/*
 * Wraps two profile-detail requests as suspending functions that return Result: fetching the
 * gender list and updating personal details. Each one builds a Retrofit call on the lazily created
 * ProfileApi and enqueues it with a callback that later resumes the suspended coroutine. Any
 * exception thrown while building or enqueuing becomes Result.Error instead of escaping.
 */
package app.profile.repository

import android.content.Context
import com.dorrino.b2b.components.profileRevamp.model.personalDetails.GenderListResponseModel
import com.dorrino.b2b.components.profileRevamp.model.personalDetails.PersonalDetailUpdateRequestBodyModel
import com.dorrino.b2b.components.profileRevamp.model.personalDetails.PersonalDetailUserMetaInfoModel
import com.dorrino.b2b.components.profileRevamp.model.personalDetails.PersonalDetailUserModel
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.utils.Result
import profile.ProfileApi
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

class PersonalDetailRepository {
    /**
     * Also read by PersonalDetailUpdateCallback, which logs its errors under this tag.
     */
    val logTag = LogHelper.makeLogTag("PersonalDetailRepository")
    /**
     * Created on the first request, not when the repository is constructed.
     */
    private val apiService: ProfileApi by lazy {
        ApisFactory.provideProfileApi()
    }

    suspend fun fetchGenders(context: Context): Result<GenderListResponseModel?> =
        suspendCancellableCoroutine<Result<GenderListResponseModel?>> { continuation ->
            try {
                val call = apiService.fetchGenderList("https://api.appservice.example/v1/list_genders")
                // The context goes to GenderListCallback together with the continuation, and this
                // function returns only when that continuation is resumed.
                val callback = GenderListCallback(continuation, context)
                call.enqueue(callback)
            } catch (exception: Exception) {
                LogHelper.e(logTag, exception)
                // Reached only for synchronous errors while building or enqueuing the call, and
                // the original exception is kept in the Result.
                if (continuation.isActive)
                    continuation.resume(
                        Result.Error(exception)
                    )
            }

        }

    suspend fun updatePersonalDetails(
        firstName: String?,
        lastName: String?,
        dob: String?,
        gender: String?,
        city: String?
    ) =
        suspendCancellableCoroutine<Result<Boolean>> { continuation ->
            try {
                // First name, last name and gender are sent as given, while dob and city are
                // trimmed, so " Springfield " is sent as "Springfield". Null fields stay null.
                val requestBodyModel = PersonalDetailUpdateRequestBodyModel(
                    PersonalDetailUserModel(firstName, lastName),
                    PersonalDetailUserMetaInfoModel(dob?.trim(), gender, city?.trim())
                )
                val call =
                    apiService.updatePersonalDetails(
                        "https://api.appservice.example/v1/customers/update_profile_info_v2",
                        requestBodyModel
                    )
                val callback = PersonalDetailUpdateCallback(continuation, this)
                call.enqueue(callback)
            } catch (ex: Exception) {
                // Unlike fetchGenders, this error path resumes with Result.Error() and does not
                // pass the exception along.
                LogHelper.e(logTag, ex)
                if (continuation.isActive)
                    continuation.resume(
                        Result.Error()
                    )
            }
        }
}
