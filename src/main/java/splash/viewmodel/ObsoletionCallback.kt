package splash.viewmodel

import com.dorrino.b2b.components.splash.models.AppUpdateResponse
import com.dorrino.b2b.utils.SessionManager
import com.google.gson.JsonObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/**
 * Turns the server's version status into the update this build needs: below min_version_code an
 * immediate update, below latest_version_code a flexible one. A failed call or a status without
 * these numbers requires none, so the start is never held up by the check itself.
 */
class ObsoletionCallback(
    private val continuation: Continuation<AppUpdateResponse?>,
    private val versionCode: Int,
    private val sessionManager: SessionManager
) : Callback<JsonObject> {

    override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
        val data = response.body()?.getAsJsonObject("data")
        val minVersion = data?.get("min_version_code")?.takeIf { it.isJsonPrimitive }?.asInt ?: 0
        val latestVersion = data?.get("latest_version_code")?.takeIf { it.isJsonPrimitive }?.asInt ?: 0
        val update = when {
            !response.isSuccessful -> AppUpdateResponse.NO_UPDATE
            versionCode < minVersion -> AppUpdateResponse.IMMEDIATE_UPDATE
            versionCode < latestVersion -> AppUpdateResponse.FLEXIBLE_UPDATE
            else -> AppUpdateResponse.NO_UPDATE
        }
        continuation.resume(update)
    }

    override fun onFailure(call: Call<JsonObject>, t: Throwable) {
        continuation.resume(AppUpdateResponse.NO_UPDATE)
    }
}
