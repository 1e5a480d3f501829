/*
 * One POST that sends a prebuilt RequestBody unchanged to any URL and reads the reply as a
 * JsonObject.
 */
package app.network.api

import com.google.gson.JsonObject
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Url

interface PostBodyApi {
    @POST
    fun postRequestBody(@Url url: String, @Body body: RequestBody): Call<JsonObject>
}
