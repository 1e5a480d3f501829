package app.security

/** A log line of EncryptionHandler.onStorageEncryptionDisabled2, one shared instance ([f]). */
internal class StorageErrorLogSupplier private constructor() : Function0<String> {
    override fun invoke(): String = "Core_EncryptionHandler onStorageEncryptionDisabled() : deleting the encrypted shared preferences failed"

    companion object {
        @JvmField
        val f = StorageErrorLogSupplier()
    }
}
