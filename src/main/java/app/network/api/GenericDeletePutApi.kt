/*
 * Sends either a DELETE with no body or a PUT with a prebuilt RequestBody to any URL, and reads
 * the reply as a JsonObject.
 */
package app.network.api

import com.google.gson.JsonObject
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.PUT
import retrofit2.http.Url

interface GenericDeletePutApi {
    @DELETE
    fun deleteResource(@Url url: String): Call<JsonObject>

    @PUT
    fun putBody(@Url url: String, @Body body: RequestBody): Call<JsonObject>
}
