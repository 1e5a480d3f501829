/*
 * Creates a DebuggerViewModel for a ViewModelProvider. It passes the instance id, the SDK
 * instance, and a repository taken from InstanceCache using the activity's application context.
 * Any other requested class, or a failure while building, ends in UnsupportedOperationException.
 */
package sdk.debugger2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.moengage.sdk.debugger.MoEDebuggerActivity
import sdk.debugger.InstanceCache
import core.model.SdkInstance

class DebuggerViewModelFactory(
    private val instanceId: Int,
    private val sdkInstance: SdkInstance,
    private val activity: MoEDebuggerActivity
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        try {
            // isAssignableFrom accepts DebuggerViewModel and its supertypes, ViewModel among them,
            // which is what makes the unchecked cast to T hold.
            if (modelClass.isAssignableFrom(DebuggerViewModel::class.java)) {
                return DebuggerViewModel(
                    instanceId,
                    sdkInstance,
                    InstanceCache.getInstance(sdkInstance, activity.applicationContext)
                ) as T
            }
        } catch (e: Throwable) {
            // After a failure is logged, control falls through to the throw below, so the caller
            // gets UnsupportedOperationException and not the original error.
            sdkInstance.logger.log(1, e) { "SDKDebugger_1.2.0_DebuggerViewModelFactory create(): " }
        }
        throw UnsupportedOperationException("`Factory.create(String, CreationExtras)` is not implemented. You may need to override the method and provide a custom implementation. Note that using `Factory.create(String)` is not supported and considered an error.")
    }
}
