/*
 * Declares Retrofit calls aimed by a @Url argument that read statuses, plans, session lists,
 * providers, feedback and unread counts. Listing calls page through results with page and limit
 * query parameters and filter by status strings. Changes go out by PATCH or PUT, with or without a
 * prebuilt RequestBody. Typed models parse most replies, and a few return a JsonObject.
 */
package app.network.api

import com.google.gson.JsonObject
import com.dorrino.b2b.network.model.TeleAssignedProvidersModel
import com.dorrino.b2b.network.model.TeleCompletedSessionResponse
import com.dorrino.b2b.network.model.TeleConsultationUpcomingPsychometricAssessmentModel
import com.dorrino.b2b.network.model.TeleConsultationUpcomingSessionsResponseModel
import com.dorrino.b2b.network.model.TeleFeedbackResponse
import com.dorrino.b2b.network.model.TreatmentPlanResponse
import com.dorrino.b2b.network.model.UnreadDocumentsCountResponse
import com.dorrino.b2b.network.model.UnreadToolsCountResponse
import providerswitch.ProviderSwitchResponseModel
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.PUT
import retrofit2.http.Query
import retrofit2.http.Url

interface TeleconsultationApi {
    @GET
    fun getTeleStatus(@Url url: String): Call<JsonObject>

    @GET
    fun getTreatmentPlan(@Url url: String): Call<TreatmentPlanResponse>

    /**
     * The query parameters are appended to the URL in declaration order. The Boolean becomes
     * new_nsp_flow=true or new_nsp_flow=false, and page and limit go out unchecked, so paging
     * bounds rest with the caller.
     */
    @GET
    fun getUpcomingSessions(
        @Url url: String,
        @Query("new_nsp_flow") newNspFlow: Boolean,
        @Query("page") page: Int,
        @Query("limit") limit: Int,
        @Query("status") status: String,
    ): Call<TeleConsultationUpcomingSessionsResponseModel>

    @PATCH
    fun updateTeleStatus(@Url url: String): Call<JsonObject>

    @GET
    fun getCompletedSessions(
        @Url url: String,
        @Query("page") page: Int,
        @Query("limit") limit: Int,
        @Query("status") status: String,
    ): Call<TeleCompletedSessionResponse>

    @GET
    fun getAssignedProviders(
        @Url url: String,
        @Query("provider_type") providerType: String,
        @Query("new_order") newOrder: Boolean,
    ): Call<TeleAssignedProvidersModel>

    @GET
    fun getProviderDetails(@Url url: String): Call<ProviderSwitchResponseModel>

    @PUT
    fun putTeleBody(@Url url: String, @Body body: RequestBody): Call<JsonObject>

    @GET
    fun getUnreadDocumentsCount(@Url url: String): Call<UnreadDocumentsCountResponse>

    /**
     * type and status are free strings that are not checked here, so an empty string is still sent
     * as type= or status=.
     */
    @GET
    fun getUpcomingPsychometric(
        @Url url: String,
        @Query("type") type: String,
        @Query("status") status: String,
    ): Call<TeleConsultationUpcomingPsychometricAssessmentModel>

    @GET
    fun getTeleFeedback(@Url url: String): Call<TeleFeedbackResponse>

    @GET
    fun getTeleInfo(@Url url: String): Call<JsonObject>

    @PATCH
    fun updateTeleBody(@Url url: String, @Body body: RequestBody): Call<JsonObject>

    @GET
    fun getUnreadToolsCount(@Url url: String): Call<UnreadToolsCountResponse>
}
