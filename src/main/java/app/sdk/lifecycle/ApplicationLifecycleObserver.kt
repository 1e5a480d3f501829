package app.sdk.lifecycle

import android.content.Context
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import core.model.SdkInstance

/** Observes the app process of one SDK instance: tells when the app comes to the foreground and goes to the background. */
class ApplicationLifecycleObserver(
    private val context: Context,
    private val sdkInstance: SdkInstance,
) : DefaultLifecycleObserver {

    @Volatile
    var isForeground: Boolean = false
        private set

    override fun onStart(owner: LifecycleOwner) {
        isForeground = true
        sdkInstance.logger.log { "ApplicationLifecycleObserver onStart() : app in foreground" }
    }

    override fun onStop(owner: LifecycleOwner) {
        isForeground = false
        sdkInstance.logger.log { "ApplicationLifecycleObserver onStop() : app in background" }
    }
}
