/*
 * Turns each profile request into a suspending call. A public method builds the endpoint path from
 * BASE_URL, calls the matching ProfileApi method and enqueues the returned call with a callback
 * object that holds the continuation; the caller resumes only when that callback or the catch
 * block resumes it. Every method reads the same lazily created ProfileApi and keeps no other state
 * between calls, so the methods can be called in any order. The failure form depends on the return
 * type: null, false, an empty list, false paired with null, or Result.Error.
 */
package app.profile.repository

import android.content.Context
import com.dorrino.b2b.components.profileRevamp.model.CommunityJoinDataModel
import com.dorrino.b2b.components.profileRevamp.model.ProfileCommunityUpdateRequestModel
import com.dorrino.b2b.components.profileRevamp.model.ProfileEmergencyAddContactRequestModel
import com.dorrino.b2b.components.profileRevamp.model.ProfileEmergencyContactResponseItemModel
import com.dorrino.b2b.components.profileRevamp.model.ProfileEmergencyUpdateContactRequestModel
import com.dorrino.b2b.components.profileRevamp.model.ProfileResetAssetRequestBodyModel
import com.dorrino.b2b.components.profileRevamp.model.ProfileUpdateConfigRequestModel
import com.dorrino.b2b.components.profileRevamp.model.ProfileUpdateConfigResponseModel
import com.dorrino.b2b.components.profileRevamp.model.ProfileUpdateRequestBodyModel
import com.dorrino.b2b.components.profileRevamp.model.ProfileUpdateRequestBodyUserModel
import com.dorrino.b2b.components.profileRevamp.model.UpdateIdentityRequestBodyModel
import com.dorrino.b2b.components.profileRevamp.model.devices.LoggedInDeviceLogOutAllBody
import com.dorrino.b2b.components.profileRevamp.model.personalDetails.ProfileData
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.utils.Result
import kotlinx.coroutines.suspendCancellableCoroutine
import profile.ProfileApi
import kotlin.coroutines.resume

/**
 * The profile screen's requests: profile info, avatar, name, identity, community profile,
 * emergency contacts, sessions, account deletion and the profile-update config. Each call suspends
 * until its callback resumes; a failure to build or enqueue the call resumes with the callback's
 * failure value.
 */
class ProfileRepository {
    /**
     * Tag passed to LogHelper in every catch block below, so all failures of this repository log
     * under one name.
     */
    val logTag: String = LogHelper.makeLogTag("ProfileRepository")

    /**
     * Resolved on first access, not at construction. Each access sits inside a try block, so an
     * exception from the lookup is caught there. A failed lazy initializer leaves the value unset,
     * so the next request tries the lookup again.
     */
    private val apiService: ProfileApi by lazy {
        ApisFactory.provideProfileApi()
    }

    /**
     * Hands out the same ProfileApi instance the requests use, creating it on this call if no
     * request has run yet.
     */
    fun client(): ProfileApi = apiService

    suspend fun fetchProfileInfo(): ProfileData? =
        suspendCancellableCoroutine { continuation ->
            try {
                // Asks for the profile with three extra sections listed by name; the callback gets
                // the repository itself along with the continuation.
                apiService.fetchPersonalDetailInfo(
                    "$BASE_URL/customers/profile_info",
                    listOf("user_metainfo", "last_password_history", "login_devices_count"),
                    true
                ).enqueue(ProfileInfoCallback(continuation, this))
            } catch (e: Exception) {
                LogHelper.e(logTag, e)
                // The guard skips a continuation that was already cancelled or resumed, since
                // resuming twice is not allowed; null marks the failure here.
                if (continuation.isActive) continuation.resume(null)
            }
        }

    /**
     * Issues a fresh request each time; nothing is cached, so two calls mean two round trips to
     * the server.
     */
    suspend fun getProfileData(): ProfileData? = fetchProfileInfo()

    /**
     * Only the name fields are set on the user model; userId travels beside it and is passed
     * through as given, null included.
     */
    suspend fun updateUserProfile(firstName: String?, lastName: String?, userId: String?): Boolean =
        updateProfile(
            ProfileUpdateRequestBodyModel(
                ProfileUpdateRequestBodyUserModel(firstName = firstName, lastName = lastName),
                userId
            )
        )

    /**
     * Same endpoint as the name update, but only the image url is set and no user id is sent.
     */
    suspend fun saveAvatarUrl(url: String): Boolean =
        updateProfile(
            ProfileUpdateRequestBodyModel(ProfileUpdateRequestBodyUserModel(assetImageUrl = url), null)
        )

    /**
     * Shared by the name and avatar updates; both get the callback's Boolean, or false when
     * building or enqueueing the call throws.
     */
    private suspend fun updateProfile(body: ProfileUpdateRequestBodyModel): Boolean =
        suspendCancellableCoroutine { continuation ->
            try {
                apiService.updateProfile("$BASE_URL/customers/update_profile_info_v2", body)
                    .enqueue(BooleanResponseCallback(continuation))
            } catch (e: Exception) {
                LogHelper.e(logTag, e)
                if (continuation.isActive) continuation.resume(false)
            }
        }

    /** Clears the profile picture: the image is reset to none. */
    suspend fun removeAvatar(): Boolean =
        suspendCancellableCoroutine { continuation ->
            try {
                // Uses the same path as updateProfile, but a different ProfileApi method and a
                // reset body built with its defaults.
                apiService.resetAsset("$BASE_URL/customers/update_profile_info_v2", ProfileResetAssetRequestBodyModel())
                    .enqueue(BooleanResponseCallback(continuation))
            } catch (e: Exception) {
                LogHelper.e(logTag, e)
                if (continuation.isActive) continuation.resume(false)
            }
        }

    suspend fun updateIdentity(request: UpdateIdentityRequestBodyModel): Boolean =
        suspendCancellableCoroutine { continuation ->
            try {
                apiService.updateIdentity("$BASE_URL/customers/customers/update_identity", request)
                    .enqueue(BooleanResponseCallback(continuation))
            } catch (e: Exception) {
                LogHelper.e(logTag, e)
                if (continuation.isActive) continuation.resume(false)
            }
        }

    suspend fun updateCommunityProfile(request: ProfileCommunityUpdateRequestModel): Boolean =
        suspendCancellableCoroutine { continuation ->
            try {
                apiService.updateCommunityProfile("$BASE_URL/community/user_profile", request)
                    .enqueue(BooleanResponseCallback(continuation))
            } catch (e: Exception) {
                LogHelper.e(logTag, e)
                if (continuation.isActive) continuation.resume(false)
            }
        }

    suspend fun fetchCommunityJoinStatus(uuid: String): CommunityJoinDataModel? =
        suspendCancellableCoroutine { continuation ->
            try {
                // The uuid goes straight into the path; an empty uuid yields a path ending in the
                // slash after user_profile.
                apiService.fetchCommunityJoin("$BASE_URL/community/user_profile/$uuid")
                    .enqueue(CommunityJoinCallback(continuation, this))
            } catch (e: Exception) {
                LogHelper.e(logTag, e)
                if (continuation.isActive) continuation.resume(null)
            }
        }

    /** True when the username is free to take. */
    suspend fun checkUserName(username: String): Boolean =
        suspendCancellableCoroutine { continuation ->
            try {
                // The username is passed to the API method as its own argument, not placed in the
                // path.
                apiService.checkCommunityUsername("$BASE_URL/community/user_profile/check_username", username)
                    .enqueue(CommunityUsernameValidityCallback(continuation, this))
            } catch (e: Exception) {
                LogHelper.e(logTag, e)
                if (continuation.isActive) continuation.resume(false)
            }
        }

    suspend fun fetchEmergencyContactList(): List<ProfileEmergencyContactResponseItemModel> =
        suspendCancellableCoroutine { continuation ->
            try {
                apiService.fetchEmergencyContact("$BASE_URL/customers/emergency_contacts")
                    .enqueue(EmergencyContactCallback(continuation, this))
            } catch (e: Exception) {
                LogHelper.e(logTag, e)
                // An empty list also stands for a failed build or enqueue, so a caller cannot tell
                // that failure from an account with no contacts.
                if (continuation.isActive) continuation.resume(emptyList())
            }
        }

    /** Whether the update was accepted, with the server's status message when it sent one. */
    suspend fun updateEmergencyContact(request: ProfileEmergencyUpdateContactRequestModel): Pair<Boolean, String?> =
        suspendCancellableCoroutine { continuation ->
            try {
                // Update and add share this path but call different ProfileApi methods and use
                // different callback classes.
                apiService.updateEmergencyContact("$BASE_URL/customers/emergency_contacts", request)
                    .enqueue(StatusMessageCallback(continuation, this))
            } catch (e: Exception) {
                LogHelper.e(logTag, e)
                if (continuation.isActive) continuation.resume(false to null)
            }
        }

    /** Whether the new contacts were added, with the server's status message when it sent one. */
    suspend fun addEmergencyContact(request: ProfileEmergencyAddContactRequestModel): Pair<Boolean, String?> =
        suspendCancellableCoroutine { continuation ->
            try {
                // On a build or enqueue failure this resumes with false and no message, the same
                // result the update gives.
                apiService.addEmergencyContact("$BASE_URL/customers/emergency_contacts", request)
                    .enqueue(SecondStatusMessageCallback(continuation, this))
            } catch (e: Exception) {
                LogHelper.e(logTag, e)
                if (continuation.isActive) continuation.resume(false to null)
            }
        }

    /** Signs out every session but the one in the body. */
    suspend fun logoutAllDevices(body: LoggedInDeviceLogOutAllBody): Boolean =
        suspendCancellableCoroutine { continuation ->
            try {
                apiService.logOutAllDevices("$BASE_URL/customers/profiles/sessions", body)
                    .enqueue(BooleanResponseCallback(continuation))
            } catch (e: Exception) {
                LogHelper.e(logTag, e)
                if (continuation.isActive) continuation.resume(false)
            }
        }

    suspend fun deleteAccount(): Boolean =
        suspendCancellableCoroutine { continuation ->
            try {
                // Takes no body; the API method is given only the path.
                apiService.putProfileAction("$BASE_URL/customers/customers/delete_account")
                    .enqueue(BooleanResponseCallback(continuation))
            } catch (e: Exception) {
                LogHelper.e(logTag, e)
                if (continuation.isActive) continuation.resume(false)
            }
        }

    /**
     * The context goes to the callback, not to the request; configType is sent along with the
     * request.
     */
    suspend fun getProfileUpdateConfig(context: Context, configType: String): Result<ProfileUpdateConfigResponseModel> =
        suspendCancellableCoroutine { continuation ->
            try {
                apiService.fetchUpdateConfig("$BASE_URL/customers/profile_config", configType)
                    .enqueue(ProfileUpdateConfigCallback(continuation, context))
            } catch (e: Exception) {
                LogHelper.e(logTag, e)
                // Unlike the other methods, the caught exception itself is handed back inside
                // Result.Error, so the caller can inspect it.
                if (continuation.isActive) continuation.resume(Result.Error(e))
            }
        }

    suspend fun updateProfileConfig(request: ProfileUpdateConfigRequestModel): Result<Boolean> =
        suspendCancellableCoroutine { continuation ->
            try {
                // Writes to the same path that getProfileUpdateConfig reads the config from.
                apiService.updateConfig("$BASE_URL/customers/profile_config", request)
                    .enqueue(UpdateProfileCallback(continuation))
            } catch (e: Exception) {
                LogHelper.e(logTag, e)
                if (continuation.isActive) continuation.resume(Result.Error(e))
            }
        }

    companion object {
        /**
         * Prefix of every path in this class; changing it moves all the endpoints at once.
         */
        private const val BASE_URL = "https://api.wellness-app.example/v1"
    }
}
