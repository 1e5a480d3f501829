/*
 * Declares the Retrofit endpoints for profile data: update config, personal details, emergency
 * contacts, identity, linked accounts, community profile, logged-in devices and family members.
 * Each method takes its full target through @Url, so the caller chooses the path on every call and
 * no path is fixed here. Every method returns a Call that the caller must execute or enqueue.
 * Reads are parsed into typed models by the configured converter, while every write returns an
 * untyped JsonElement.
 */
package profile

import com.google.gson.JsonElement
import com.dorrino.b2b.components.profileRevamp.model.AddFamilyMemberRequestModel
import com.dorrino.b2b.components.profileRevamp.model.CommunityJoinResponseModel
import com.dorrino.b2b.components.profileRevamp.model.CommunityUsernameValidityResponseModel
import com.dorrino.b2b.components.profileRevamp.model.LinkedAccountConfigResponse
import com.dorrino.b2b.components.profileRevamp.model.ProfileCommunityUpdateRequestModel
import com.dorrino.b2b.components.profileRevamp.model.ProfileEmergencyAddContactRequestModel
import com.dorrino.b2b.components.profileRevamp.model.ProfileEmergencyContactResponseModel
import com.dorrino.b2b.components.profileRevamp.model.ProfileEmergencyUpdateContactRequestModel
import com.dorrino.b2b.components.profileRevamp.model.ProfileIdentityResponseModel
import com.dorrino.b2b.components.profileRevamp.model.ProfileResetAssetRequestBodyModel
import com.dorrino.b2b.components.profileRevamp.model.ProfileUpdateConfigRequestModel
import com.dorrino.b2b.components.profileRevamp.model.ProfileUpdateConfigResponseModel
import com.dorrino.b2b.components.profileRevamp.model.ProfileUpdateRequestBodyModel
import com.dorrino.b2b.components.profileRevamp.model.UpdateIdentityRequestBodyModel
import com.dorrino.b2b.components.profileRevamp.model.devices.LoggedInDeviceLogOutAllBody
import com.dorrino.b2b.components.profileRevamp.model.devices.LoggedInDeviceResponse
import com.dorrino.b2b.components.profileRevamp.model.linkedAccount.LinkedAccountsResponse
import com.dorrino.b2b.components.profileRevamp.model.linkedAccount.PartnerDetailResponse
import com.dorrino.b2b.components.profileRevamp.model.personalDetails.GenderListResponseModel
import com.dorrino.b2b.components.profileRevamp.model.personalDetails.PersonalDetailUpdateRequestBodyModel
import com.dorrino.b2b.components.profileRevamp.model.personalDetails.ProfileInfoResponseModel
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Query
import retrofit2.http.Url

interface ProfileApi {
    @GET fun fetchUpdateConfig(@Url url: String, @Query("config_key") namespace: String) : Call<ProfileUpdateConfigResponseModel>
    @PUT fun updateConfig(@Url url: String,@Body requestModel: ProfileUpdateConfigRequestModel) : Call<JsonElement>

    @PATCH fun updateProfile(@Url url: String,@Body requestModel: ProfileUpdateRequestBodyModel) : Call<JsonElement>
    /**
     * A RequestBody is sent as given, without the converter, so the caller sets its bytes and
     * content type.
     */
    @PUT fun updateProfileRaw(@Url url: String, @Body request: RequestBody) : Call<JsonElement>
    @GET fun fetchGenderList(@Url url: String) : Call<GenderListResponseModel>
    @PATCH fun updatePersonalDetails(@Url url: String, @Body requestModel: PersonalDetailUpdateRequestBodyModel) : Call<JsonElement>
    @GET fun fetchEmergencyContact(@Url url: String) : Call<ProfileEmergencyContactResponseModel>
    /**
     * Updating an existing contact uses PUT and adding one uses POST, each with its own request
     * model.
     */
    @PUT fun updateEmergencyContact(@Url url: String,@Body requestModel: ProfileEmergencyUpdateContactRequestModel) : Call<JsonElement>
    @POST fun addEmergencyContact(@Url url: String,@Body requestModel: ProfileEmergencyAddContactRequestModel) : Call<JsonElement>

    @GET fun fetchPartnerDetail(@Url url: String) : Call<PartnerDetailResponse>

    @GET fun fetchIdentity(@Url url: String) : Call<ProfileIdentityResponseModel>
    @POST fun updateIdentity(@Url url: String,@Body requestModel: UpdateIdentityRequestBodyModel) : Call<JsonElement>

    @GET fun fetchLinkedAccounts(@Url url: String) : Call<LinkedAccountsResponse>
    @PATCH fun resetAsset(@Url url: String,@Body requestModel: ProfileResetAssetRequestBodyModel) : Call<JsonElement>

    @GET fun fetchCommunityJoin(@Url url: String) : Call<CommunityJoinResponseModel>
    /**
     * The username goes in the query string, not the path, so Retrofit encodes it.
     */
    @GET fun checkCommunityUsername(@Url url: String,@Query("username") username: String) : Call<CommunityUsernameValidityResponseModel>
    @PUT fun updateCommunityProfile(@Url url: String,@Body requestModel: ProfileCommunityUpdateRequestModel) : Call<JsonElement>

    @GET fun fetchLoggedInDevices(@Url url: String) : Call<LoggedInDeviceResponse>
    @HTTP(method = "DELETE", hasBody = true) fun logOutAllDevices(@Url url: String, @Body requestModel: LoggedInDeviceLogOutAllBody) : Call<JsonElement>

    /**
     * The method takes no body, so Retrofit sends an empty PUT body and the action is identified
     * by the URL alone.
     */
    @PUT fun putProfileAction(@Url url: String) : Call<JsonElement>
    @GET fun fetchLinkedAccountConfig(@Url url: String) : Call<LinkedAccountConfigResponse>
    @POST fun addFamilyMember(@Url url: String,@Body requestModel: AddFamilyMemberRequestModel) : Call<JsonElement>

    /**
     * A List query repeats the parameter once per element: ["a","b"] gives two include_entities[]
     * entries, followed by new_flow=true or new_flow=false.
     */
    @GET fun fetchPersonalDetailInfo(@Url url: String, @Query("include_entities[]") includeEntities: List<String>, @Query("new_flow") newFlow: Boolean) : Call<ProfileInfoResponseModel>
}
