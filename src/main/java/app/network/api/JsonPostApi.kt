/*
 * A single POST to any URL that carries a fixed Content-Type header and reads the reply as a
 * JsonObject.
 */
package app.network.api

import com.google.gson.JsonObject
import retrofit2.Call
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Url

interface JsonPostApi {
    // No request body is sent
    @POST
    @Headers("Content-Type: application/json")
    fun postJson(@Url url: String): Call<JsonObject>
}
