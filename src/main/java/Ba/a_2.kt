// Stand-in for a MoEngage SDK debugger job (not served), kept beside the program's debugger
// (sdk.debugger2) because it works on its DebuggerViewModel: kind 2 stops the debugger session.
package Ba

import sdk.debugger2.DebuggerViewModel
import sessions.SessionData

class a_2(private val viewModel: DebuggerViewModel, private val kind: Int) : Runnable {

    /**
     * Stops the debugger session (kind 2, the only kind built): the stored session keeps its log
     * level but no longer logs and has expired; observers see no session.
     */
    override fun run() {
        try {
            viewModel.sdkInstance.logger.log { "${viewModel.tag} disableDebuggerLogs(): kind = $kind" }
            val logLevel = viewModel.session.value?.logLevel ?: 0
            viewModel.repository.storeSession(SessionData(logLevel, System.currentTimeMillis(), false))
            viewModel.session.postValue(null)
        } catch (t: Throwable) {
            viewModel.sdkInstance.logger.log(1, t) { "${viewModel.tag} disableDebuggerLogs(): " }
        }
    }
}
