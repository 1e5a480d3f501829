package app.security

/** A log line of EncryptionHandler.onStorageEncryptionDisabled2, one shared instance ([f]). */
internal class RecentActivitiesFragment private constructor() : Function0<String> {
    override fun invoke(): String = "Core_EncryptionHandler onStorageEncryptionDisabled() : deleting the encrypted shared preferences"

    companion object {
        @JvmField
        val f = RecentActivitiesFragment()
    }
}
