/*
 * Loads city suggestions and saves the address section of the profile, each as a suspend function
 * around one enqueued CitiesApi call. getCities resolves through CitiesCallback into a list
 * Result. updateProfileInfo serializes AddressScreenState with buildProfileJson and resolves
 * through UpdateProfileCallback into Success(true) or Success(false) by HTTP status. Exceptions
 * raised before the call is enqueued, including JSONException from building the body, are logged
 * and resumed as Error.
 */
package app.profile.repository

import android.content.Context
import com.dorrino.b2b.components.profileRevamp.model.AddressScreenState
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.utils.Result
import kotlinx.coroutines.suspendCancellableCoroutine
import app.network.api.CitiesApi
import app.di.ServiceLocator
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONException
import org.json.JSONObject
import kotlin.coroutines.resume

class ProfileRepository2 {

    companion object {
        /**
         * Builds {"user_metainfo":{...},"new_flow":true}. The trimmed address is always included,
         * while city_name is added only when isCityChanged() reports a change. An address-only
         * edit therefore sends {"user_metainfo":{"address":"..."},"new_flow":true}.
         */
        @Throws(JSONException::class)
        private fun ProfileRepository2.buildProfileJson(
            data: AddressScreenState
        ): JSONObject {
            val userMetaJson = JSONObject()

            if (data.isCityChanged()) userMetaJson.put(
                "city_name", data.cityNameTextField.trim().toString()
            )

            userMetaJson.put("address", data.fullAddress.trim().toString())

            return JSONObject().apply {
                put("user_metainfo", userMetaJson)
                put("new_flow", true)
            }
        }
    }

    private val logTag = LogHelper.makeLogTag("PasswordRepository")

    suspend fun getCities(value: String?, context: Context): Result<List<*>?> {
        return suspendCancellableCoroutine { continuation ->
            try {
                // A null search value is sent as an empty uuid parameter.
                val retrofitCall = ServiceLocator.get(CitiesApi::class.java).getCitiesByName("https://api.service.example/v1/getcities_v2", uuid = value ?: "")
                retrofitCall.enqueue(CitiesCallback(continuation = continuation, context = context))
            } catch (e: Exception) {
                LogHelper.e(logTag, e)
                // Resumes only if the caller is still waiting.
                if (continuation.isActive) {
                    continuation.resume(Result.Error(e))
                }
            }
        }
    }


    suspend fun updateProfileInfo(data : AddressScreenState) : Result<Boolean> {
        return suspendCancellableCoroutine { continuation ->
            try {
                // buildProfileJson is a private extension in the companion, callable here with
                // this as its implicit receiver.
                val updateProfileRequest =  buildProfileJson(data).toString().toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
                val retrofitCall = ServiceLocator.get(CitiesApi::class.java).updateCities("https://api.service.example/v1/customers/update_profile_info_v2", updateProfileRequest)
                retrofitCall.enqueue(UpdateProfileCallback(continuation))
            } catch (e : Exception){
                LogHelper.e(logTag, e)
                if (continuation.isActive) {
                    continuation.resume(Result.Error(e))
                }
            }
        }
    }
}
