/*
 * Posts an organisation sync for the session's uuid and waits in a cancellable suspension until
 * AllieHealthCheckCallback supplies a Boolean. It then publishes that result to the view model
 * wrapped in a SingleUseEvent.
 */
package app.dashboard.viewmodel

import app.di.ServiceLocator
import app.network.api.AuthApi
import app.repository2.AllieHealthCheckCallback
import app.repository2.AllieRepository
import com.dorrino.b2b.utils.SessionManager
import com.dorrino.b2b.utils.SingleUseEvent
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine

class SendApiMessage(private val viewModel: V3ContainerViewModel) {
    suspend operator fun invoke() {
        val allieRepository: AllieRepository = AllieRepository()
        val apiCheckResult: Boolean =
            suspendCancellableCoroutine<Boolean> { cont: CancellableContinuation<Boolean> ->
                try {
                    // The uuid is read from the session at call time and placed in the request
                    // path.
                    ServiceLocator.get(AuthApi::class.java)
                        .postOrgSync("https://api.service.example/v1/allie/${SessionManager.getInstance().getStringValue("uuid")}")
                        .enqueue(AllieHealthCheckCallback(cont, allieRepository))
                } catch(e: Exception) {
                    // If building or enqueueing the request throws, the check counts as false
                    // instead of failing the caller.
                    cont.resume(false)
                }
            }
        viewModel._newCourseFlagDeferred.value = SingleUseEvent(apiCheckResult)
    }
}
