package app.profile

import app.auth.LinkedProfilesCallback
import app.login.AuthApi
import app.network.ApiClient
import com.dorrino.b2b.components.login.model.MultiProfileCheckStatusModel
import com.dorrino.b2b.utils.LogHelper
import kotlinx.coroutines.suspendCancellableCoroutine

/** Loads the account's linked profiles and whether there is more than one; null on any failure. */
class MultiProfileRepository {
    val TAG = LogHelper.makeLogTag("MultiProfileRepository")

    suspend fun fetchMultipleProfileStatus(checkPending: Boolean): MultiProfileCheckStatusModel? =
        suspendCancellableCoroutine { continuation ->
            ApiClient.create(AuthApi::class.java)
                .fetchLinkedProfiles("https://api.calmspace.example/v1/customers/profiles")
                .enqueue(LinkedProfilesCallback(continuation, this, checkPending))
        }
}
