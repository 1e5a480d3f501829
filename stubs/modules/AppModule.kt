// Stand-in for MoEngage's internal module start-up (not served) under the name the code uses (modules.AppModule):
// app.dispatch5.DeferredActionRunnable logs StartLogMessage through instance.d (the instance's logger) and then
// calls initialize, which keeps the application context and marks the module started.
package modules

import android.content.Context
import android.util.Log

class AppModule(val instance: Instance) {

    /** The SDK instance the module belongs to; [d] is its logger. */
    class Instance(val d: Any?)

    /** The message logged before [initialize] runs. */
    class StartLogMessage(private val module: AppModule) : () -> String {
        override fun invoke(): String = "AppModule initialize() : starting module"
    }

    @Volatile
    var context: Context? = null
        private set

    @Volatile
    var initialized = false
        private set

    fun initialize(context: Context) {
        this.context = context.applicationContext ?: context
        initialized = true
        Log.i("AppModule", "initialize() : module started")
    }
}
