/*
 * Two POST calls with identical signatures send a prebuilt RequestBody unchanged to any URL. Only
 * the URL passed in tells them apart.
 */
package app.network.api

import com.google.gson.JsonObject
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Url

interface GenericPostApi {
    @POST
    fun postBody(@Url url: String, @Body body: RequestBody): Call<JsonObject>

    @POST
    fun postBodyAlternate(@Url url: String, @Body body: RequestBody): Call<JsonObject>
}
