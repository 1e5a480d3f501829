package core

/**
 * Whether the marketing SDK's one-time start-up has run in this process. Read and set under
 * [initialization.SdkInitializer.lock] (MiscTaskRunnable kind 1), so it turns true once.
 */
object UnitValue {
    @Volatile
    @JvmStatic
    var initialized: Boolean = false
}
