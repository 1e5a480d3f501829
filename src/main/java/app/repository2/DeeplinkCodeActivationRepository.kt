package app.repository2

import app.di.ServiceLocator
import app.network.ApiService
import com.dorrino.b2b.network.model.DeeplinkCodeResponse
import com.dorrino.b2b.utils.LogHelper
import com.google.gson.JsonObject
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/** Activates the code of a sign-up deep link with the server. */
class DeeplinkCodeActivationRepository {

    val logTag: String = LogHelper.makeLogTag("DeeplinkCodeActivationRepository")

    /**
     * The server's answer for [code]; a failed call or an error status yields an empty response
     * (no info page, no error), an empty body null.
     */
    suspend fun activateDeeplinkCode(code: String): DeeplinkCodeResponse? = suspendCoroutine { continuation ->
        try {
            val body = JsonObject().apply { addProperty("code", code) }
            ServiceLocator.get(ApiService::class.java)
                .activateDeeplinkCode("https://api.app.example/v1/deeplink/activate", body)
                .enqueue(DeeplinkCodeCallback(continuation, DeeplinkCodeResponse()))
        } catch (e: Exception) {
            LogHelper.e(logTag, e)
            continuation.resume(DeeplinkCodeResponse())
        }
    }
}
