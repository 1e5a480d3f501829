/*
 * Declares Retrofit GET and POST calls whose target address is passed in on each call through
 * @Url, so the caller picks the endpoint at runtime. A method only builds a Call. Nothing goes
 * over the network until the caller runs execute or enqueue, and each Call runs once unless it is
 * cloned.
 */
package app.network.api

import com.google.gson.JsonObject
import com.dorrino.b2b.model.AccessTokenResponseModel
import com.dorrino.b2b.model.AppTokenResponseModel
import com.dorrino.b2b.model.OrganizationExperimentOverrideData
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Url

/**
 * Calls that return JsonObject leave parsing to the caller, while the token and override calls use typed
 * models.
 */
interface AuthApi {
    @POST
    fun postAuthBody(@Url url: String, @Body body: RequestBody): Call<JsonObject>

    @GET
    fun getOrgData(@Url url: String): Call<JsonObject>

    @POST
    fun postOrgBody(@Url url: String, @Body body: RequestBody): Call<JsonObject>

    @GET
    fun getExperimentOverrides(@Url url: String): Call<OrganizationExperimentOverrideData>

    @GET
    fun getOrgSubscription(@Url url: String, @Query("org_id") orgId: String): Call<JsonObject>

    @GET
    fun getOrgStatus(@Url url: String): Call<JsonObject>

    @POST
    fun postAppToken(@Url url: String): Call<AppTokenResponseModel>

    @POST
    fun postOrgSync(@Url url: String): Call<JsonObject>

    @GET
    fun getAccessToken(@Url url: String): Call<AccessTokenResponseModel>

    @GET
    fun getAppStatus(@Url url: String): Call<JsonObject>
}
