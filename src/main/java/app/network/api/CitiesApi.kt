/*
 * Declares Retrofit calls that look up cities through a name query, or send a prebuilt RequestBody
 * unchanged by POST, PATCH or PUT to a caller-given URL.
 */
package app.network.api

import com.google.gson.JsonElement
import com.dorrino.b2b.components.profileRevamp.model.CitiesResponse
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PATCH
import retrofit2.http.PUT
import retrofit2.http.Query
import retrofit2.http.Url

interface CitiesApi {
    /**
     * The argument named uuid goes out as the name query parameter.
     */
    @GET
    fun getCitiesByName(@Url url: String, @Query("name") uuid: String): Call<CitiesResponse>

    /**
     * JsonElement accepts any JSON value (object, array or primitive), so callers must check its
     * shape before reading it.
     */
    @POST
    fun postCities(@Url url: String, @Body body: RequestBody): Call<JsonElement>

    @PATCH
    fun updateCities(@Url url: String, @Body body: RequestBody): Call<JsonElement>

    @PUT
    fun replaceCities(@Url url: String, @Body body: RequestBody): Call<JsonElement>

}
