/*
 * Holds the debugger screen's state as LiveData: a status that starts at LOADING, the current
 * session, and a session tag and name. On creation it registers, with the SDK instance's
 * listeners, a DebuggerStateListener built on this model.
 */
package sdk.debugger2

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.debugger.DebuggerStatus
import listeners.DebuggerStateListener
import core.model.SdkInstance
import sessions.SessionData
import repository.InstanceHolder

class DebuggerViewModel(
    val instanceId: Int,
    val sdkInstance: SdkInstance,
    val repository: InstanceHolder
) : ViewModel() {
    val tag = "SDKDebugger_1.2.0_DebuggerViewModel"
    val debuggerState = MutableLiveData<DebuggerStatus>(DebuggerStatus.LOADING)
    /**
     * Null until a session is set, for example by EnableDebuggerRunnable or StoreSessionRunnable.
     */
    val session = MutableLiveData<SessionData?>()
    val sessionTag = MutableLiveData<String>()
    val sessionName = MutableLiveData<String>()

    init {
        val listener = DebuggerStateListener(this, 1)
        sdkInstance.listeners.register(listener)
    }
}
