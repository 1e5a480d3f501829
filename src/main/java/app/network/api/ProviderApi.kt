/*
 * Retrofit calls that read provider-related data into their own models or a JsonObject, with the
 * address given on each call through @Url. One call is a POST with no body, and the rest are GET
 * calls, some of which take paging or flag query parameters.
 */
package app.network.api

import com.google.gson.JsonObject
import com.dorrino.b2b.components.telecommunications.model.ProviderSearchResponseModel
import com.dorrino.b2b.network.model.ProviderAboutResponseModel
import com.dorrino.b2b.network.model.PsychiatristDetailHolderModel
import com.dorrino.b2b.network.model.TeleAssignedToolsResponseModel
import com.dorrino.b2b.network.model.TherapistDetailHolderModel
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Url

interface ProviderApi {
    @GET
    fun getProviderAbout(@Url url: String): Call<ProviderAboutResponseModel>

    // NOTE: This endpoint takes no request body
    @POST
    fun postProviderSearch(@Url providerUrl: String): Call<ProviderSearchResponseModel>

    /**
     * page and limit are written as decimal query strings with no range check here, so zero or
     * negative values reach the server as they are.
     */
    @GET
    fun getAssignedTools(
        @Url toolsUrl: String,
        @Query("page") page: Int,
        @Query("limit") limit: Int,
    ): Call<TeleAssignedToolsResponseModel>

    /**
     * The Boolean is sent as fetch_recent_provider=true or fetch_recent_provider=false.
     */
    @GET
    fun getRecentProvider(
        @Url url: String,
        @Query("fetch_recent_provider") fetchRecentProvider: Boolean,
    ): Call<JsonObject>

    @GET
    fun getPsychiatristDetail(@Url url: String): Call<PsychiatristDetailHolderModel>

    @GET
    fun getTherapistDetail(@Url url: String): Call<TherapistDetailHolderModel>
}
