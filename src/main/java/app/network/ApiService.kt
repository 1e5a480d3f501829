package app.network

import com.google.gson.JsonObject
import retrofit2.Call
import com.dorrino.b2b.network.model.DeeplinkCodeResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Url

/**
 * Calls of the free self-care access check; both answer a JSON object read by the caller's
 * callback.
 */
interface ApiService {
    /** The customer's sessions, a page at a time, filtered by status ("completed"). */
    @GET
    fun getCustomerSessions(
        @Url url: String,
        @Query("page") page: Int,
        @Query("limit") limit: Int,
        @Query("status") status: String,
    ): Call<JsonObject?>

    /** The free self-care access details for the given platform ("android"). */
    @GET
    fun getFreeAccessDetails(
        @Url url: String,
        @Query("platform") platform: String,
    ): Call<JsonObject?>

    /** Activates a sign-up deep link's code; the body is {"code": code}. */
    @POST
    fun activateDeeplinkCode(
        @Url url: String,
        @Body body: JsonObject,
    ): Call<DeeplinkCodeResponse?>
}
