/*
 * Lazily supplies Logger2 with a fixed message saying storage encryption is enabled.
 */
package app.security

internal class EncryptionHandler2(private val handler: EncryptionHandler) : Function0<String> {
    override fun invoke(): String {
        return "Core_EncryptionHandler onStorageEncryptionEnabled() : Storage Encryption is enabled, will encrypt stored data"
    }
}
