/*
 * Resumes a Boolean continuation with the sign-out result. It gives true only when the HTTP
 * response is successful. A network failure is logged with the sign-out endpoint, under the tag
 * taken from useCase.value, and gives false.
 */
package app.auth

import app.ui.AppRemoteController
import com.dorrino.b2b.utils.CustomRetrofitCallback
import com.dorrino.b2b.utils.LogHelper
import retrofit2.Call
import retrofit2.Response
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class SignOutResponseCallback(
    val continuation: Continuation<Boolean>,
    val useCase: AppRemoteController
) : CustomRetrofitCallback<com.google.gson.JsonObject> {
    override fun onFailure(call: Call<com.google.gson.JsonObject>, t: Throwable) {
        LogHelper.e(
            useCase.value as String,
            "https://api.app.example/v1/authenticate/sign_out",
            t
        )
        continuation.resume(
            false
        )
    }

    override fun onResponse(
        call: Call<com.google.gson.JsonObject>,
        response: Response<com.google.gson.JsonObject>
    ) {
         super.onResponse(call, response)
        // isSuccessful holds only for 2xx codes, so any other status resumes with false.
        continuation.resume(
            response
                .raw()
                .isSuccessful
        )
    }
}
