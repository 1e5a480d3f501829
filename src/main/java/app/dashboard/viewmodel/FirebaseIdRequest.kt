/*
 * Posts the device's Firebase id to the auth API and suspends until BooleanResponseCallback
 * reports the outcome.
 */
package app.dashboard.viewmodel

import app.di.ServiceLocator
import app.network.api.AuthApi
import kotlin.coroutines.suspendCoroutine
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

class FirebaseIdRequest {

    companion object {
        /**
         * The body is a JSON object with a single firebaseId field. The result is true only for a
         * successful response. suspendCoroutine does not react to cancellation, so the caller
         * waits for the callback.
         */
        suspend fun postFirebaseId(firebaseId: String, authToken: String) = suspendCoroutine<Boolean> { continuation ->
            val requestBody = (JSONObject().apply {
                put("firebaseId", firebaseId)
            }).toString().toRequestBody("application/json; charset=utf-8".toMediaType())
            val authApi = ServiceLocator.getService(AuthApi::class.java)
            authApi.postAuthBody(
                authToken,
                requestBody
            ).enqueue(BooleanResponseCallback(continuation))
        }
    }
}
