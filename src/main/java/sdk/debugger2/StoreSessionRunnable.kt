package sdk.debugger2

import java.util.UUID
import logmessages.DatabaseErrorLogMessage
import sessions.SessionData
import logs.QueryFailLog

internal class StoreSessionRunnable(
    private val viewModel: DebuggerViewModel,
    private val logLevel: Int
) : Runnable {
    override fun run() {
        val logLevel = logLevel
        val viewModel = viewModel
        try {
            viewModel.sdkInstance.logger.log(message = DatabaseErrorLogMessage(viewModel, 17))
            // session stays valid for two hours
            val expiry = System.currentTimeMillis() + 7200000L
            // The session is published to observers before it is written to the repository.
            viewModel.session.value = SessionData(
                logLevel,
                expiry,
                true
            )
            val session = viewModel.session.value
            // The value was just set, so this check passes unless another thread cleared it in
            // between.
            if (session != null) {
                val newSession = SessionData(
                    logLevel,
                    expiry,
                    true
                )
                // A separate object with the same fields is stored, not the one held by the live
                // data.
                viewModel.repository.storeSession(newSession)
                viewModel.repository.storeInstanceId("${System.currentTimeMillis()}-${UUID.randomUUID()}")
            }
        } catch (t: Throwable) {
            viewModel.sdkInstance.logger.log(1, t, message = QueryFailLog(viewModel, 14))
        }
    }
}
