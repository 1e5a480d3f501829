package app.security

/** A log line of EncryptionHandler.onStorageEncryptionDisabled2, one shared instance ([f]). */
internal class CollectionsUtil private constructor() : Function0<String> {
    override fun invoke(): String = "Core_EncryptionHandler onStorageEncryptionDisabled() : "

    companion object {
        @JvmField
        val f = CollectionsUtil()
    }
}
