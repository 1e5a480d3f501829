package app.network.api

import com.google.gson.JsonObject as o_2
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Url

/**
 * Posts a raw body or fetches a URL, with the response as o_2.
 */
interface MiscApi {
    @POST
    fun postMiscBody(@Url url: String, @Body body: RequestBody): Call<o_2>

    @GET
    fun getMiscResource(@Url url: String): Call<o_2>
}
