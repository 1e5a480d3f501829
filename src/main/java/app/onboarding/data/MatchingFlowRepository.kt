/*
 * Exposes two asynchronous sources, a Firebase Realtime Database read and a Retrofit call, as
 * suspend functions that return null rather than throw. Each function uses suspendCoroutine and
 * hands the continuation to a listener or callback class, which resumes it. The repository passes
 * itself to the Retrofit callback, so that callback's logs use this logTag.
 */
package app.onboarding.data

import api.MatchingFlowService
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.database.FirebaseDatabase
import com.dorrino.b2b.components.onboarding.model.MatchingFlowModel
import com.dorrino.b2b.components.onboarding.model.MatchingFlowUserResponseModel
import com.dorrino.b2b.components.onboarding.model.MatchingResponse
import com.dorrino.b2b.utils.LogHelper
import app.di.ServiceLocator
import kotlin.coroutines.suspendCoroutine

class MatchingFlowRepository(kind: Int) {

    /**
     * With kind 1 this repository logs under the sign-in use case's tag; any other value uses the
     * repository's own tag.
     */
    val logTag = when (kind) {
        1 -> LogHelper.makeLogTag("SignInUseCase")
        else -> LogHelper.makeLogTag("MatchingFlowRepository")
    }

    suspend fun fetchMatchingResponse(): MatchingFlowUserResponseModel? {
        return suspendCoroutine { cont ->
            try {
                val uid = FirebaseAuth.getInstance().currentUser?.uid
                // Reads the node keyed by the signed-in user's uid once; BrabeRixCourseListener
                // resumes the coroutine with the matching response or null.
                FirebaseDatabase.getInstance().getReference("courses/${uid}")
                    .addListenerForSingleValueEvent(BrabeRixCourseListener(cont))
            } catch (e: Exception) {
                LogHelper.e(logTag, e)
            }
        }
    }

    suspend fun getMatchingTherapists(
        payload: MatchingFlowModel
    ): MatchingResponse? {
        return suspendCoroutine { cont ->
            try {
                val apiService = ServiceLocator.get(MatchingFlowService::class.java)
                // The call is enqueued rather than executed, so the coroutine stays suspended
                // until Retrofit invokes MatchingResponseCallback.
                apiService.searchTherapists(
                    "https://api.service.example/v1/search/v3/therapists",
                    payload
                ).enqueue(MatchingResponseCallback(this, cont))
            } catch (e: Exception) {
                LogHelper.e(logTag, e)
            }
        }
    }
}
