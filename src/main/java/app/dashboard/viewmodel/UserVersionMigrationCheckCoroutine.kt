package app.dashboard.viewmodel

import androidx.lifecycle.viewModelScope
import app.di.ServiceLocator
import app.network.api.AuthApi
import com.dorrino.b2b.utils.GetB2BExperimentOverrideUseCase
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.utils.SessionManager
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import com.dorrino.b2b.utils.CustomRetrofitCallback
import retrofit2.Call
import retrofit2.Response
import kotlinx.coroutines.launch

/**
 * Gates the dashboard migration behind a chain of checks: network, a backup status request bridged
 * into this coroutine, an experiment override lookup, then backend flags. Each failing step posts
 * NO_INTERNET or FAILURE and returns. Only when every step passes is the migration launched.
 */
suspend fun UserVersionMigrationViewModel.checkAndMigrateUserVersion() {
    try {
        if (!isNetworkConnected) {
            migrationStatus.postValue(MigrationStatus.NO_INTERNET)
            return
        }
        migrationStatus.postValue(MigrationStatus.LOADING)
        // Waits until the backup request reports its result
        val isMigrationCheckCompriseSuccess = suspendCoroutine<Boolean> { continuation ->
            ServiceLocator.get(AuthApi::class.java).getAppStatus("https://api.backend.example/v1/backup")
                .enqueue(BackClickListener2(continuation))
        }
        if (!isMigrationCheckCompriseSuccess) {
            migrationStatus.postValue(MigrationStatus.FAILURE)
            return
        }

        // Patients skip the override lookup and get (true, null). Other users take the success
        // flag and extra config from the use case.
        val (success, extraConfig) = if (SessionManager.getInstance().getStringValue("userType") == "patient") {
            Pair(
                true,
                null
            )
        } else {
            GetB2BExperimentOverrideUseCase().invoke(lazyLogger.value)
        }
        if (!success) {
            migrationStatus.postValue(MigrationStatus.FAILURE)
            return
        }

        if (fetchBackendFlags(extraConfig)) {
            // The migration is launched rather than awaited, so this function returns while it
            // runs. The migration posts its own final status.
            viewModelScope.launch { startDashboardV3ToNotV4Migration() }
        } else {
            migrationStatus.postValue(MigrationStatus.FAILURE)
        }
    } catch (e: Exception) {
        // Caught exceptions are only logged here; no status is posted.
        LogHelper.e(logTag, e)
    }
}

/**
 * Ends the backup check: resumes with true only for a successful response, false for an
 * unsuccessful one or a transport failure.
 */
class BackClickListener2(private val continuation: Continuation<Boolean>) : CustomRetrofitCallback<com.google.gson.JsonObject> {
    override fun onFailure(call: Call<com.google.gson.JsonObject>, t: Throwable) {
        LogHelper.e(LogHelper.makeLogTag("UserVersionMigration"), t)
        continuation.resume(false)
    }

    override fun onResponse(call: Call<com.google.gson.JsonObject>, response: Response<com.google.gson.JsonObject>) {
        // The shared callback's default handling runs before resuming. Any non-2xx response, for
        // example 404, resumes with false.
        super.onResponse(call, response)
        continuation.resume(response.isSuccessful)
    }
}
