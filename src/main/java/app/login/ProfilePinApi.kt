/*
 * Declares the profile PIN calls: sign-in with a PIN, resetting a PIN after an OTP, and setting a
 * new PIN.
 */
package app.login

import com.dorrino.b2b.components.login.model.profilePIN.LoginPinRequestModel
import com.dorrino.b2b.components.login.model.profilePIN.ResetPinWithOTPRequestModel
import com.dorrino.b2b.components.login.model.profilePIN.SetPinRequestModel
import com.google.gson.JsonObject
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Url

/** The profile PIN endpoints ProfilePinRepository calls; each URL is given by the caller. */
interface ProfilePinApi {
    /**
     * Posts the PIN login request and returns the raw JSON reply.
     */
    @POST
    fun post(@Url url: String, @Body postBody: LoginPinRequestModel): Call<JsonObject>

    /**
     * Uses PUT to reset the PIN with an OTP.
     */
    @PUT
    fun put(@Url url: String, @Body putBody: ResetPinWithOTPRequestModel): Call<JsonObject>

    @POST
    fun postSetPin(@Url url: String, @Body postBody: SetPinRequestModel): Call<JsonObject>
}
