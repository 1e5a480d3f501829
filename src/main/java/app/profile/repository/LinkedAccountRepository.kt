/*
 * Exposes linked-account and family operations as suspend functions that each wrap one
 * asynchronous Retrofit call. Each method suspends with suspendCancellableCoroutine, enqueues a
 * request on the lazily resolved ProfileApi, and hands the continuation to a dedicated callback
 * class. That callback turns the response into a Result and resumes the caller. Exceptions thrown
 * while building or enqueuing the request are logged and returned as Result.Error, so callers get
 * a Result either way.
 */
package app.profile.repository

import android.content.Context
import com.dorrino.b2b.components.profileRevamp.model.AddFamilyMemberRequestModel
import com.dorrino.b2b.components.profileRevamp.model.linkedAccount.LinkedAccountPartnerRemoveResponse
import com.dorrino.b2b.components.profileRevamp.model.linkedAccount.LinkedAccountsResponse
import com.dorrino.b2b.components.profileRevamp.model.linkedAccount.PartnerDetailResponse
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.utils.Result
import kotlinx.coroutines.suspendCancellableCoroutine
import profile.ProfileApi
import app.di.ServiceLocator
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import kotlin.coroutines.resume

class LinkedAccountRepository {

    /**
     * Public because AddFamilyMemberCallback reads it through its repository reference to tag its
     * log entries.
     */
    val logTag: String = LogHelper.makeLogTag("LinkedAccountRepository")
    /**
     * ProfileApi is looked up from ServiceLocator only on the first request, and every later call
     * in this repository reuses that instance.
     */
    private val apiService = lazy {
        ServiceLocator.get(ProfileApi::class.java)
    }

    suspend fun getLinkedAccounts(context: Context): Result<LinkedAccountsResponse?> {
        return suspendCancellableCoroutine { continuation ->
            try {
                val retrofitCall = apiService.value.fetchLinkedAccounts(
                    url = "https://api.service.example/v1/customers/linked_account"
                )
                retrofitCall.enqueue(LinkedAccountsCallback(continuation, context))
            } catch (e: Exception) {
                LogHelper.e(logTag, e)
                // Resumes on the error path only while the caller is still waiting, never after a
                // cancellation or an earlier resume.
                if (continuation.isActive) {
                    continuation.resume(Result.Error(e))
                }
            }
        }
    }

    suspend fun getPartnerDetails(context: Context): Result<PartnerDetailResponse?> {
        return suspendCancellableCoroutine { continuation ->
            try {
                val retrofitCall = apiService.value.fetchPartnerDetail(
                    url = "https://api.service.example/v1/customers/customers/my_partner_details"
                )
                retrofitCall.enqueue(PartnerDetailCallback(continuation, context))
            } catch (e: Exception) {
                LogHelper.e(logTag, e)
                if (continuation.isActive) {
                    continuation.resume(Result.Error(e))
                }
            }
        }
    }

    suspend fun unlinkAccount(context: Context, linkRequestId: Int): Result<Boolean> {
        return suspendCancellableCoroutine { continuation ->
            try {
                // The body is {"linked_account":{"status":false}}; the account itself is picked by
                // linkRequestId as the last URL path segment, so 42 targets linked_account/42.
                val unlinkPayload = JSONObject().apply {
                    put("linked_account", JSONObject().apply {
                        put("status", false)
                    })
                }
                val retrofitCall = apiService.value.updateProfileRaw(
                    url = "https://api.service.example/v1/customers/linked_account/${linkRequestId}",
                    request = unlinkPayload.toString().toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
                )
                // UnlinkAccountCallback reports a non-2xx status as Success(false) rather than
                // Error.
                retrofitCall.enqueue(UnlinkAccountCallback(continuation, context))
            } catch (e: Exception) {
                LogHelper.e(logTag, e)
                if (continuation.isActive) {
                    continuation.resume(Result.Error(e))
                }
            }
        }
    }

    suspend fun removePartner(context: Context): Result<LinkedAccountPartnerRemoveResponse?> {
        return suspendCancellableCoroutine { continuation ->
            try {
                // Only the URL is passed here; RemovePartnerCallback maps the reply to DENIED or
                // SUCCESS.
                val retrofitCall = apiService.value.putProfileAction(
                    url = "https://api.service.example/v1/customers/linked_account/remove_partner"
                )
                retrofitCall.enqueue(RemovePartnerCallback(continuation, context))
            } catch (e: Exception) {
                LogHelper.e(logTag, e)
                if (continuation.isActive) {
                    continuation.resume(Result.Error(e))
                }
            }
        }
    }

    /**
     * Takes no Context, unlike the other methods, because AddFamilyMemberCallback gets the
     * repository itself for its logTag. That callback reports a transport failure as
     * Success(false).
     */
    suspend fun addFamilyMember(model: AddFamilyMemberRequestModel): Result<Boolean> {
        return suspendCancellableCoroutine { continuation ->
            try {
                val retrofitCall = apiService.value.addFamilyMember(
                    url = "https://api.service.example/v1/customers",
                    requestModel = model
                )
                retrofitCall.enqueue(AddFamilyMemberCallback(continuation, this))
            } catch (e: Exception) {
                LogHelper.e(logTag, e)
                if (continuation.isActive) {
                    continuation.resume(Result.Error(e))
                }
            }
        }
    }

}
