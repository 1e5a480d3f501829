/*
 * Declares the Retrofit calls of sign-in, SSO, deep-link and profile requests. Each method takes
 * its full address through @Url, which replaces the builder's base URL, so callers build complete
 * URLs themselves.
 */
package app.login

import com.google.gson.JsonObject
import com.dorrino.b2b.components.login.model.EmailLoginResponseModel
import com.dorrino.b2b.components.login.model.FetchLinkedProfilesResponseModel
import com.dorrino.b2b.components.login.model.LoginModel
import com.dorrino.b2b.components.login.model.ValidateTokenResponseModel
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.QueryMap
import retrofit2.http.Url

/**
 * The sign-in calls of the login flow; every path is passed whole as the url.
 */
interface AuthApi {
    @POST
    fun signIn(@Url url: String, @Body body: LoginModel): Call<EmailLoginResponseModel>

    /**
     * Sends no body; the server acts on the URL alone.
     */
    @POST
    fun markEighteenPlus(@Url url: String): Call<JsonObject>

    @POST
    fun markTncAndPp(@Url url: String): Call<JsonObject>

    /**
     * Retrofit leaves out any query parameter passed as null, so callers send only the fields they
     * have.
     */
    @GET
    fun socialLogin(
        @Url url: String,
        @Query("credential_type") credentialType: String?,
        @Query("credential") credential: String?,
        @Query("email") email: String?,
        @Query("secret") secret: String?,
        @Query("scopes") scopes: String?,
        @Query("role") role: String?,
        @Query("platform") platform: String?,
        @Query("action") action: String?,
        @Query("attribute") attribute: String?,
        @Query("time_zone") timeZone: String?,
        @Query("tenant") tenant: String?,
        @Query("debug") debug: Boolean?
    ): Call<JsonObject>

    /**
     * The body type is nullable, so callers must handle a response that has no body.
     */
    @GET
    fun checkSsoDomainExists(@Url url: String, @Query("email") email: String): Call<JsonObject?>

    @GET
    fun fetchSsoDomain(@Url url: String, @Query("email") email: String): Call<JsonObject>

    @GET
    fun checkForDeepLink(@Url url: String, @Query("link") link: String): Call<JsonObject?>

    @PATCH
    fun updateProfileRaw(@Url url: String, @Body body: JsonObject): Call<JsonObject>

    /**
     * Every entry of params becomes its own query parameter.
     */
    @GET
    fun validateToken(@Url url: String, @QueryMap params: Map<String, String>): Call<ValidateTokenResponseModel>

    @GET
    fun fetchLinkedProfiles(@Url url: String): Call<FetchLinkedProfilesResponseModel>

    /**
     * A raw RequestBody is sent as it is, without the Gson converter.
     */
    @POST
    fun authenticate(@Url url: String, @Body body: RequestBody): Call<EmailLoginResponseModel?>
}
