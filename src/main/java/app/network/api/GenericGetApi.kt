/*
 * Fetches any caller-given URL by GET and reads the reply as a JsonObject.
 */
package app.network.api

import com.google.gson.JsonObject
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Url

interface GenericGetApi {
    @GET
    fun fetchUrl(@Url url: String): Call<JsonObject>
}
