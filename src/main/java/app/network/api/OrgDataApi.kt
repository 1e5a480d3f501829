/*
 * GET calls with a fixed Content-Type header parse replies into B2BOrgDataResponse, JsonObject or
 * TNCResponseModel, and one further call is a bodyless POST. Every address comes in through @Url.
 */
package app.network.api

import com.google.gson.JsonObject
import com.dorrino.b2b.components.login.model.TNCResponseModel
import com.dorrino.b2b.components.splash.models.B2BOrgDataResponse
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Url

interface OrgDataApi {
    @GET
    @Headers("Content-Type: application/json")
    fun getB2BOrgData(@Url url: String): Call<B2BOrgDataResponse>

    @GET
    @Headers("Content-Type: application/json")
    fun getJsonStatus(@Url url: String): Call<JsonObject>

    @GET
    @Headers("Content-Type: application/json")
    fun getTncTerms(@Url url: String): Call<TNCResponseModel>

    /**
     * Unlike the GET calls above, this call has no fixed header, and Retrofit sends an empty POST
     * body.
     */
    @POST
    fun postSplashStatus(@Url url: String): Call<JsonObject>
}
