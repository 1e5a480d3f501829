/*
 * Asks the server for app update data through an enqueued call and suspends until
 * ObsoletionCallback resumes with the parsed result. Then it either publishes the update or lets
 * the splash flow continue.
 */
package splash.viewmodel

import app.network.api.OrgDataApi
import app.di.ServiceLocator
import com.dorrino.b2b.components.splash.models.AppUpdateResponse
import kotlin.coroutines.suspendCoroutine

/**
 * Named continuation: fetches app update / obsolescence data from the server.
 */
class ObsoletionDataContinuation(private val viewModel: SplashScreenViewModel, private val versionCode: Int) {
    suspend fun run() {
        val sessionManager = viewModel.sessionManager
        
        val response: AppUpdateResponse? = suspendCoroutine { cont ->
            val callback = ObsoletionCallback(cont, versionCode, sessionManager)
            ServiceLocator.get<OrgDataApi>(OrgDataApi::class.java).getJsonStatus("https://api.company.example/v1/obsolete").enqueue(callback)
        }

        // This is an identity check: only the NO_UPDATE instance marks the check done and
        // advances. Any other result, null included, is posted to appUpdate.
        if (response !== AppUpdateResponse.NO_UPDATE) {
            viewModel.appUpdate.value = response
        } else {
            viewModel.isObsolescenceChecked = true
            viewModel.proceedToNext()
        }
    }
}
