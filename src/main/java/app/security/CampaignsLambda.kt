package app.security

/** A log line of EncryptionHandler.onStorageEncryptionDisabled2, one shared instance ([f]). */
internal class CampaignsLambda private constructor() : Function0<String> {
    override fun invoke(): String = "Core_EncryptionHandler onStorageEncryptionDisabled() : clearing the encrypted storage"

    companion object {
        @JvmField
        val f = CampaignsLambda()
    }
}
