/*
 * Five POST calls to caller-given URLs. Four pass a prebuilt RequestBody through unchanged and
 * differ only in name, while registerSubscription has the converter serialize a
 * SubscriptionRegistrationModel.
 */
package app.network.api

import com.google.gson.JsonObject
import com.dorrino.b2b.network.model.SubscriptionRegistrationModel
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Url

interface SubscriptionApi {
    @POST
    fun postSubscription(@Url url: String, @Body body: RequestBody): Call<JsonObject>

    @POST
    fun postSubscriptionUpdate(@Url url: String, @Body body: RequestBody): Call<JsonObject>

    @POST
    fun postSubscriptionCancel(@Url url: String, @Body body: RequestBody): Call<JsonObject>

    @POST
    fun postSubscriptionPayment(@Url url: String, @Body body: RequestBody): Call<JsonObject>

    /**
     * Here the converter builds the body from the model, so the model's serialized form is what
     * the server receives.
     */
    @POST
    fun registerSubscription(@Url url: String, @Body body: SubscriptionRegistrationModel): Call<JsonObject>
}
