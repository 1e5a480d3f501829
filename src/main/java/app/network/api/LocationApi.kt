/*
 * One GET call that passes the timezone string as the system_timezone query parameter and parses
 * the reply into LocationInfoResponseModel.
 */
package app.network.api

import com.dorrino.b2b.network.model.LocationInfoResponseModel
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.Url

interface LocationApi {
    @GET
    fun getLocationInfo(
        @Url url: String,
        @Query("system_timezone") timezone: String,
    ): Call<LocationInfoResponseModel>
}
