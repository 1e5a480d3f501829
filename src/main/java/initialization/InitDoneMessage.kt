package initialization

/** The log line written when the SDK's one-time start-up has finished (MiscTaskRunnable kind 1). */
class InitDoneMessage private constructor() : Function0<String> {
    override fun invoke(): String = "Core_SdkInitializer initialize(): initialisation completed"

    companion object {
        @JvmField
        val INSTANCE = InitDoneMessage()
    }
}
