/*
 * Turns on debugger logging at one log level. It stores a new instance id and session in the
 * repository, and asks SessionStore to persist for SDK_DEBUGGER. It then publishes the session and
 * the ENABLED status to the view model. Any error is logged, and the status stays as it was.
 */
package sdk.debugger2

import app.debugger.DebuggerStatus
import app.logs.CaseLog
import java.util.UUID
import sdkcore.SessionStore
import sessions.SessionData
import sessions.SessionSource

class EnableDebuggerRunnable(
    private val viewModel: DebuggerViewModel,
    private val logLevel: Int
) : Runnable {
    override fun run() {
        val logLevel = logLevel
        val viewModel = viewModel
        try {
            viewModel.sdkInstance.logger.log {
                "${viewModel.tag} enableDebuggerLogs(): logLevel = $logLevel"
            }
            val repository = viewModel.repository
            // session stays valid for two hours
            val debuggerSession = SessionData(
                logLevel,
                System.currentTimeMillis() + 7200000L,
                true
            )
            // The id is the current millis plus a random UUID, such as 12345-<uuid>, so each
            // enable gets a new id.
            repository.storeInstanceId("${System.currentTimeMillis()}-${UUID.randomUUID()}")
            repository.storeSession(debuggerSession)
            val localRepository = repository.localRepository
            SessionStore.persistOnDelete(
                localRepository.sdkInstance,
                localRepository.context,
                SessionSource.SDK_DEBUGGER
            )
            // LiveData setValue needs the main thread. Off it, the call throws after storage is
            // done, so the data is saved but the view model never shows ENABLED.
            viewModel.session.value = debuggerSession
            viewModel.debuggerState.value = DebuggerStatus.ENABLED
        } catch (e: Throwable) {
            viewModel.sdkInstance.logger.log(1, e, message = CaseLog(viewModel, 15))
        }
    }
}
