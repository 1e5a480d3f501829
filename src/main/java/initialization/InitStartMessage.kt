package initialization

/** The log line written when the SDK's one-time start-up begins (MiscTaskRunnable kind 1). */
class InitStartMessage private constructor() : Function0<String> {
    override fun invoke(): String = "Core_SdkInitializer initialize(): initialising the SDK"

    companion object {
        @JvmField
        val INSTANCE = InitStartMessage()
    }
}
