package app.security

/** A log line of EncryptionHandler.onStorageEncryptionDisabled2, one shared instance ([g]). */
internal class BackClickListener2 private constructor() : Function0<String> {
    override fun invoke(): String = "Core_EncryptionHandler onStorageEncryptionDisabled() : encrypted storage cleared"

    companion object {
        @JvmField
        val g = BackClickListener2()
    }
}
