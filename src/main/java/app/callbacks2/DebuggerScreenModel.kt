package app.callbacks2

import androidx.lifecycle.ViewModelProvider
import com.moengage.sdk.debugger.MoEDebuggerActivity
import sdk.debugger.getInstanceFromDeepLink
import sdk.debugger2.DebuggerViewModel
import sdk.debugger2.DebuggerViewModelFactory

/**
 * The debugger screen's view model, kept in the activity's view model store: built on first use
 * for the SDK instance the screen's intent names ("appId"). The view model does not read its
 * instance id, so 0 is passed.
 */
val MoEDebuggerActivity.viewModel: DebuggerViewModel
    get() {
        val sdkInstance = intent.extras.getInstanceFromDeepLink()
            ?: throw IllegalStateException("No SDK instance for the debugger screen")
        return ViewModelProvider(this, DebuggerViewModelFactory(0, sdkInstance, this))[DebuggerViewModel::class.java]
    }
