/*
 * Declares Retrofit calls where typed request models or prebuilt RequestBody values go out by
 * POST, while other sends use GET with the phone number, country code and country as query
 * parameters. Every address comes from @Url, so one interface reaches many endpoints. Most replies
 * stay raw JsonObject, but getVerificationStatus and getFieldUpdateOtp parse into typed models.
 */
package app.network.api

import com.google.gson.JsonObject
import com.dorrino.b2b.components.login.model.AuthStartOTPRequestModel
import com.dorrino.b2b.components.login.model.FieldUpdateOTPResponse
import com.dorrino.b2b.components.login.model.VerificationStatusResponseModel
import com.dorrino.b2b.components.login.model.WhatsappOTPMissingInfoBody
import com.dorrino.b2b.components.login.model.profilePIN.ForgotPinSendOTPRequestModel
import com.dorrino.b2b.components.login.model.profilePIN.ValidateProfilePinOTPRequestModel
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Url

interface OtpApi {
    @POST
    fun validateProfilePinOtp(
        @Url url: String,
        @Body validateProfilePinOTPRequestModel: ValidateProfilePinOTPRequestModel,
    ): Call<JsonObject>

    @POST
    fun startAuthOtp(@Url url: String, @Body startOTPRequestModel: AuthStartOTPRequestModel): Call<JsonObject>

    @POST
    fun sendForgotPinOtp(
        @Url url: String,
        @Body forgotPinSendOTPRequestModel: ForgotPinSendOTPRequestModel,
    ): Call<JsonObject>

    /**
     * Despite its get prefix this call is a POST. It reuses AuthStartOTPRequestModel, the same
     * body type as startAuthOtp, but parses the reply into VerificationStatusResponseModel.
     */
    @POST
    fun getVerificationStatus(
        @Url url: String,
        @Body startOTPRequestModel: AuthStartOTPRequestModel,
    ): Call<VerificationStatusResponseModel>

    /**
     * postOtpBody, postOtpPayload and postOtpRequest share one signature, so only the URL passed
     * in tells them apart.
     */
    @POST
    fun postOtpBody(@Url url: String, @Body body: RequestBody): Call<JsonObject>

    /**
     * The response is parsed as FieldUpdateOTPResponse instead of JsonObject.
     */
    @POST
    fun getFieldUpdateOtp(@Url url: String, @Body body: RequestBody): Call<FieldUpdateOTPResponse>

    /**
     * The four strings are added as the query parameters mobile, country_code, mobile_country and
     * login, and Retrofit URL-encodes each value. They are non-null, so every parameter is always
     * sent, even as an empty value such as login=.
     */
    @GET
    fun sendLoginOtp(
        @Url url: String,
        @Query("mobile") mobile: String,
        @Query("country_code") countryCode: String,
        @Query("mobile_country") mobileCountry: String,
        @Query("login") login: String,
    ): Call<JsonObject>

    @POST
    fun postOtpPayload(@Url url: String, @Body body: RequestBody): Call<JsonObject>

    @POST
    fun submitWhatsappMissingInfo(
        @Url url: String,
        @Body body: WhatsappOTPMissingInfoBody,
    ): Call<JsonObject>

    @POST
    fun postOtpRequest(@Url url: String, @Body body: RequestBody): Call<JsonObject>

    /**
     * This call takes the same parameters as sendLoginOtp without login, and adds a fixed
     * Content-Type header even though a GET carries no body.
     */
    @GET
    @Headers("Content-Type: application/json")
    fun sendMobileOtp(
        @Url url: String,
        @Query("mobile") mobile: String,
        @Query("country_code") countryCode: String,
        @Query("mobile_country") mobileCountry: String,
    ): Call<JsonObject>

    /** Sends the sign-in code over WhatsApp; the phone details go as query parameters. */
    @GET
    fun sendWhatsappOtp(
        @Url url: String,
        @Query("mobile") mobile: String,
        @Query("country_code") countryCode: String,
        @Query("mobile_country") mobileCountry: String,
        @Query("login") login: String,
    ): Call<JsonObject>
}
