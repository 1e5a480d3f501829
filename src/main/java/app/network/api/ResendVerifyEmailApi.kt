/*
 * Posts a ResendVerifyEmailModel, which the converter turns into the request body, to the given
 * URL and returns the reply as a JsonObject.
 */
package app.network.api

import com.google.gson.JsonObject
import com.dorrino.b2b.network.model.ResendVerifyEmailModel
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Url

interface ResendVerifyEmailApi {
    @POST
    fun resendVerifyEmail(
        @Url url: String,
        @Body model: ResendVerifyEmailModel,
    ): Call<JsonObject>
}
