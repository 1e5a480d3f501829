package app.network.api

import com.google.gson.JsonObject
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Url

/**
 * Posts a raw body or fetches a URL, with the response as JsonObject.
 */
interface MiscApi {
    @POST
    fun postMiscBody(@Url url: String, @Body body: RequestBody): Call<JsonObject>

    @GET
    fun getMiscResource(@Url url: String): Call<JsonObject>
}
