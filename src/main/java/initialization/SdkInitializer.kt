package initialization

import android.content.Context
import core.UnitValue
import setup.ContextBootstrap

/**
 * The marketing SDK's one-time start-up. Callers check [UnitValue.initialized] and call
 * [initialize] under [lock], so two starts never interleave and the second finds it done.
 */
object SdkInitializer {

    /** The lock the check and the start-up run under. */
    @JvmStatic
    val lock: Any = Any()

    /** The application context the SDK was started with; null until [initialize] ran. */
    @Volatile
    @JvmStatic
    var context: Context? = null
        private set

    /** Starts the SDK with the prepared context (or [context]'s application context) and marks it initialised. */
    @JvmStatic
    fun initialize(context: Context) {
        synchronized(lock) {
            this.context = ContextBootstrap.context ?: context.applicationContext ?: context
            UnitValue.initialized = true
        }
    }
}
